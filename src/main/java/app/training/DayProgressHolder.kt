/*
 * Draws one day of the progress grid. bind picks a background for the day cell, fills in the word
 * count or leaves it blank, shows or hides the off-day icon, and writes the short weekday name
 * underneath. The three child views are looked up lazily from the inflated item layout on first
 * use, so each holder searches its view tree only once.
 */
package app.training

import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.backgroundResource
import java.util.Locale

class DayProgressHolder(
    parent: ViewGroup
) : BaseViewHolder<DayProgress>(parent, R.layout.i_day_progress) {

    val dayText by lazy {
        itemView.findViewById<View>(R.id.day_text) as TextView
    }

    val offDayIcon by lazy {
        itemView.findViewById<View>(R.id.off_day_icon) as ImageView
    }

    val dayWeek by lazy {
        itemView.findViewById<View>(R.id.day_week) as TextView
    }

    override fun bind(item: DayProgress, position: Int) {
        // This colour is reset on every bind because a holder may be rebound to another day, and
        // only the empty-day branch below changes it.
        dayWeek.setTextColor(itemView.getColor(R.color.black))

        // The current day takes priority over every other flag, then an empty day, then a day with
        // words. Each branch sets the text, background and icon itself, so nothing carries over
        // from an earlier bind. For example, isCurrent false, isEmpty false and countWord 3 give
        // bg_day_words with the text "3".
        if(item.isCurrent) {
            dayText.text = ""
            offDayIcon.hide()

            if(item.isComplete) {
                if(item.countWord > 0) {
                    dayText.backgroundResource = R.drawable.bg_day_words_done
                    dayText.text = item.countWord.toString()
                }
                else {
                    dayText.backgroundResource = R.drawable.bg_day_done
                }
            } else {
                dayText.backgroundResource = R.drawable.bg_day_missed
            }
        }
        else if(item.isEmpty) {
            dayText.text = ""
            offDayIcon.hide()
            dayText.backgroundResource = R.drawable.bg_day_empty
            dayWeek.setTextColor(itemView.getColor(R.color.progress_day_empty))
        }
        else if(item.countWord > 0) {
            dayText.backgroundResource = R.drawable.bg_day_words
            dayText.text = item.countWord.toString()
            offDayIcon.hide()
        }
        else {
            if(item.isComplete) {
                dayText.text = ""
                dayText.backgroundResource = R.drawable.bg_day_complete
                offDayIcon.hide()
            }
            else {
                dayText.backgroundResource = R.drawable.bg_day_off
                dayText.text = ""
                offDayIcon.makeVisible()
            }
        }

        // Falls back to "ru" when no native language has been saved.
        val nativeLanguage = PreferenceManager.getDefaultSharedPreferences(itemView.context).getString("nativeLanguage", "ru")

        // "%ta" gives the short weekday name in that locale, e.g. "Mon" for an English locale. A
        // regional code such as "es-rES" names its language before the "-".
        dayWeek.text = String.format(Locale(nativeLanguage.substringBefore("-")), "%ta", item.date)
    }
}
