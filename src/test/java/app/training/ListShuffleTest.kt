package app.training

import org.junit.Assert.assertEquals
import org.junit.Test

class ListShuffleTest {
    @Test
    fun shuffledCopyKeepsTheReceiverAndItsElements() {
        val words = (1..50).toList()
        val copy = words.shuffledCopy()
        assertEquals((1..50).toList(), words)
        assertEquals(words, copy.sorted())
    }
}
