package app.training

interface CreateProgramContract {
  /**
   * The presenter drives this screen only through showProgress.
   */
  interface View2 {
    fun showProgress()
  }
}
