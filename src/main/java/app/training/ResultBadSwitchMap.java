/*
 * Maps each Result ordinal to a case number for a switch: BAD gets 1, and every other constant
 * keeps the default 0.
 */
package app.training;

import com.eldanix.study.vocabulary.presentation.feed.repetition.overall_results.Result;

public final class ResultBadSwitchMap {
    public static final int[] $SwitchMap$com$learnenglish$study$vocabulary$presentation$feed$repetition$overall_results$Result = new int[Result.values().length];

    static {
        $SwitchMap$com$learnenglish$study$vocabulary$presentation$feed$repetition$overall_results$Result[Result.BAD.ordinal()] = 1;
    }
}
