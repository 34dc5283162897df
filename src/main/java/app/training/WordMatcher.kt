/*
 * Compares user input against a Word's translation or writing, ignoring case and ignoring
 * surrounding whitespace in the input. Also checks single characters and length.
 */
package app.training

import java.util.Locale

class WordMatcher {
    

    fun isSameTranslation(word: Word, translation: String): Boolean {
        // Only the input is trimmed, and lowercasing uses the device's default locale.
        return word.translation.lowercase(Locale.getDefault()) == translation.trim().lowercase(Locale.getDefault())
    }
    

    fun isSameWriting(word: Word, writing: String): Boolean {
        return word.writing.lowercase(Locale.getDefault()) == writing.trim().lowercase(Locale.getDefault())
    }
    
    fun isCharAtIgnoreCase(word: Word, myChar: Char, index: Int): Boolean {
        // index must be below the length of writing, or indexing throws
        // StringIndexOutOfBoundsException.
        return word.writing[index].lowercaseChar() == myChar.lowercaseChar()
    }
    
    fun isLongerThan(word: Word, length: Int): Boolean {
        return word.writing.length > length
    }
}
