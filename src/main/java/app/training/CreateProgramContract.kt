/*
 * Declares the single view callback that the create-program presenter drives.
 */
package app.training

interface CreateProgramContract {
  interface ProgramView {
    fun showProgress()
  }
}
