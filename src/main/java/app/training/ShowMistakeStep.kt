package app.training

import com.daldano.domain.model.FeedSteps.*

fun createShowMistakeStep(scope: FeedPresenter) = FeedStepBinding(INTENSIVE_SHOW_MISTAKE_TRAINING,
        MistakeStepHandler(scope))
