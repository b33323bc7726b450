/*
 * Runs the QuizActivity screen for one theme. It supplies QuizActivity's PlanQuizService by
 * wrapping the theme quiz service, so each call goes to the id from the themeId extra. It also
 * names its own analytics event. On finish it opens the theme's feedback screen in place of
 * itself.
 */
package ru.soltador.app;

import android.content.Intent;
import android.view.View;

import retrofit2.Call;

import ru.soltador.app.api.service.PlanQuizService;
import ru.soltador.app.api.service.ThemeQuizService;
import ru.soltador.app.util.common.SoltadorConst;
import ru.soltador.app.util.model.api.quiz.Quiz;
import ru.soltador.app.util.model.api.quiz.Result;
import ru.soltador.app.util.model.api.quiz.TaskAnswer;

/**
 * Practice of one theme (the "themeId" extra): the quest quiz screen run against the theme's
 * endpoints, ending in the theme's result.
 */
public class ThemeQuizActivity extends QuizActivity {

    private int themeId() {
        // A missing extra yields 0, which is then sent on as the theme id.
        return getIntent().getIntExtra("themeId", 0);
    }

    /**
     * Every call goes to the theme, whatever id QuizActivity passes.
     */
    @Override
    PlanQuizService quizService() {
        // The theme service is fetched on each quizService call and captured by the wrapper
        // returned below.
        final ThemeQuizService service = ((SoltadorApp) getApplicationContext()).getApi().getThemeQuizService();
        return new PlanQuizService() {
            @Override
            public Call<Void> startTime(int id) {
                // The id argument is ignored here and in every method below; for example,
                // startTime(7) with themeId 12 calls startTime(12).
                return service.startTime(themeId());
            }

            @Override
            public Call<TaskAnswer> showHint(int id) {
                return service.showHint(themeId());
            }

            @Override
            public Call<Quiz> getTask(int id) {
                return service.getTask(themeId());
            }

            @Override
            public Call<Result> result(int id) {
                return service.result(themeId());
            }

            @Override
            public Call<Void> next(int id) {
                return service.next(themeId());
            }

            @Override
            public Call<TaskAnswer> answer(int id, String answer, boolean oot) {
                // The answer and the boolean flag pass through unchanged; only the id is replaced.
                return service.answer(themeId(), answer, oot);
            }
        };
    }

    @Override
    String quizEvent() {
        return SoltadorConst.METRIKA_EVENT_THEMES_QUIZ;
    }

    @Override
    public void finish(View view) {
        Intent intent = new Intent(this, ThemeFeedbackActivity.class);
        // The same theme id is handed on to the feedback screen.
        intent.putExtra("themeId", themeId());
        startActivity(intent);
        // Finishing takes the quiz off the back stack, so Back from the feedback screen does not
        // return to it.
        finish();
    }
}
