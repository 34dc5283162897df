/*
 * Provides a table indexed by TrainingType ordinal that maps the five listed constants to the
 * values 1 through 5. Any other ordinal keeps the default 0. The table is filled once, when the
 * class is initialized.
 */
package app.training;

import com.daldano.domain.model.TrainingType;

/**
 * Maps each TrainingType ordinal to its switch case index.
 */
public final class TrainingTypeMapping {
    public static final int[] $SwitchMap$com$daldano$domain$model$TrainingType = new int[TrainingType.values().length];

    static {
        $SwitchMap$com$daldano$domain$model$TrainingType[TrainingType.FAST.ordinal()] = 1;
        $SwitchMap$com$daldano$domain$model$TrainingType[TrainingType.CHOOSE_TRANSLATION.ordinal()] = 2;
        $SwitchMap$com$daldano$domain$model$TrainingType[TrainingType.CHOOSE_WORD.ordinal()] = 3;
        $SwitchMap$com$daldano$domain$model$TrainingType[TrainingType.WRITE_TRANSLATION.ordinal()] = 4;
        $SwitchMap$com$daldano$domain$model$TrainingType[TrainingType.WRITE_LISTENED_WORD.ordinal()] = 5;
    }
}
