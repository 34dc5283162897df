/*
 * Holds the selected level, the level names and the topics together.
 */
package app.training

class LevelsThemesState(val selectedLevel: Int,
                        val languageLevels: List<String>,
                        val topics: List<Topic>)
