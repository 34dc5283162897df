/*
 * Maps Result ordinals to switch case numbers: GOOD to 1, NOT_BAD to 2, and every other constant
 * to the default 0. The array is sized by Result.values().
 */
package app.training;

import com.eldanix.study.vocabulary.presentation.feed.repetition.overall_results.Result;

public final class ResultGoodSwitchMap {
    public static final int[] $SwitchMap$com$learnenglish$study$vocabulary$presentation$feed$repetition$overall_results$Result = new int[Result.values().length];

    static {
        $SwitchMap$com$learnenglish$study$vocabulary$presentation$feed$repetition$overall_results$Result[Result.GOOD.ordinal()] = 1;
        $SwitchMap$com$learnenglish$study$vocabulary$presentation$feed$repetition$overall_results$Result[Result.NOT_BAD.ordinal()] = 2;
    }
}
