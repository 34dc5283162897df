/*
 * Plain holder of word-selection settings; only currentIndex may change after construction.
 */
package app.training

class ChooseWordsParams(
    val userLanguageLevel: String,
    val  totalWords:Int,
    val requiredWords: Int,
    val wordsForSelecting:List<Word>,
   var currentIndex:Int
)
