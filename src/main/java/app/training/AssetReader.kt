/*
 * Reads a whole asset as UTF-8 text in 1024-character chunks until end of stream. Any IOException
 * while opening or reading is printed and yields an empty string, so an empty result also covers a
 * missing asset.
 */
package app.training

import android.content.Context
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

fun readAssetText(context: Context, path: String): String {
    val assets = context.assets
    var inputStream: InputStream? = null
    var reader: InputStreamReader? = null
    return try {
        inputStream = assets.open(path)
        reader = InputStreamReader(inputStream!!, "UTF-8")
        val text = CharArray(1024)
        val out = StringBuilder()
        while (true) {
            val numRead = reader.read(text)
            if (numRead == -1) break
            out.append(text, 0, numRead)
        }
        out.toString()
    } catch (e: IOException) {
        e.printStackTrace()
        ""
    } finally {
        try {
            // Each close has its own try, so a failure closing one stream still lets the other
            // close.
            inputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            reader?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
