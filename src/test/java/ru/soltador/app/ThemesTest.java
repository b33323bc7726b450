/*
 * Runs the themes screen and the screens it leads to against the stand: themes grouped by stored
 * progress, unpaid practice asking for payment, a paid theme quiz run to its feedback, clearing a
 * theme, and the theory list. Progress and payment are set straight on the server-side account
 * before the screen loads, as the stand works out the groups from themeProgress on each request.
 */
package ru.soltador.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.soltador.app.Flow.*;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import ru.soltador.stub.ApiServer;
import ru.soltador.stub.Stand;

@RunWith(AppRunner.class)
public class ThemesTest {
    private static ThemesActivity open(ApiServer.Account a) {
        signIn(a);
        app().setSubjectId(1);
        ThemesActivity themes = start(ThemesActivity.class);
        // Any one section being shown marks the themes reply as laid out.
        await(() -> shown(themes, R.id.unsorted) || shown(themes, R.id.good) || shown(themes, R.id.bad));
        return themes;
    }

    private static View row(ThemesActivity themes, int section, int i) {
        return ((LinearLayout) themes.findViewById(section)).getChildAt(i);
    }

    @Test
    public void themesAreSortedByKnowledge() {
        ApiServer.Account a = Stand.onboardedUser();
        // Each entry is {correct, total}: 2 of 2 gives level round(100 * 2 / 2) = 100, at least
        // 60, so good; 0 of 1 gives 0, so bad.
        a.themeProgress.put(201, new int[] {2, 2});
        a.themeProgress.put(202, new int[] {0, 1});
        ThemesActivity themes = open(a);
        assertEquals(1, ((LinearLayout) themes.findViewById(R.id.goodContent)).getChildCount());
        assertEquals(1, ((LinearLayout) themes.findViewById(R.id.badContent)).getChildCount());
        // The third theme has no entry and stays unsorted.
        assertEquals(1, ((LinearLayout) themes.findViewById(R.id.unsortedContent)).getChildCount());
        View good = row(themes, R.id.goodContent, 0);
        assertEquals("идеальные знания", ((android.widget.TextView) good.findViewById(R.id.knowledge)).getText().toString());
        // The shown count is capped at the theme's task total.
        assertEquals("Решено 2 из 2 задач", ((android.widget.TextView) good.findViewById(R.id.taskAmount)).getText().toString());
    }

    @Test
    public void unpaidPracticeAsksForPayment() {
        ThemesActivity themes = open(Stand.onboardedUser());
        // Accounts start with no paid subject, so subject 1 is unpaid here.
        row(themes, R.id.unsortedContent, 0).findViewById(R.id.startQuiz).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals(null, shadowOf(themes).getNextStartedActivity());
    }

    @Test
    public void paidPracticeRunsTheThemeQuiz() {
        ApiServer.Account a = Stand.onboardedUser();
        // Marks subject 1 paid on the server, which lets practice start.
        Stand.pay(a, 1);
        ThemesActivity themes = open(a);
        row(themes, R.id.unsortedContent, 0).findViewById(R.id.startQuiz).performClick();
        ThemeQuizActivity quiz = follow(themes, ThemeQuizActivity.class);
        // With no progress every theme is unsorted, in the stand's order, so the first row is 201.
        assertEquals(201, quiz.getIntent().getIntExtra("themeId", 0));
        await(() -> shown(quiz, R.id.answerControls) && text(quiz, R.id.quizProgressText).equals("Задание 1 из 2"));
        ((EditText) quiz.findViewById(R.id.answerEdit)).setText("-2");
        click(quiz, R.id.answerButton);
        await(() -> shown(quiz, R.id.nextButton));
        click(quiz, R.id.nextButton);
        await(() -> text(quiz, R.id.quizProgressText).equals("Задание 2 из 2") && shown(quiz, R.id.answerControls));
        // The hint on the last task leaves it wrong, so the run ends with 1 correct of 2.
        click(quiz, R.id.solutionButton);
        await(() -> shown(quiz, R.id.finishButton));
        click(quiz, R.id.finishButton);
        ThemeFeedbackActivity feedback = follow(quiz, ThemeFeedbackActivity.class);
        await(() -> shown(feedback, R.id.defaultLayout));
        assertEquals("Уравнения", text(feedback, R.id.header));
        // The result adds the run to the stored pair: {0, 0} plus 1 correct of 2 tasks gives [1,
        // 2].
        assertEquals("[1, 2]", java.util.Arrays.toString(a.themeProgress.get(201)));
    }

    @Test
    public void clearingAThemeReturnsToThemes() {
        ApiServer.Account a = Stand.onboardedUser();
        a.themeProgress.put(202, new int[] {1, 1});
        signIn(a);
        ThemeFeedbackActivity feedback = start(ThemeFeedbackActivity.class,
                new Intent(app(), ThemeFeedbackActivity.class).putExtra("themeId", 202));
        await(() -> shown(feedback, R.id.defaultLayout));
        assertEquals("Проценты", text(feedback, R.id.header));
        // The clear request drops both the theme's progress and any stored run for it.
        click(feedback, R.id.feedbackButton);
        follow(feedback, ThemesActivity.class);
        assertFalse(a.themeProgress.containsKey(202));
    }

    @Test
    public void theoryListOpensTheory() {
        signIn(Stand.onboardedUser());
        app().setSubjectId(1);
        TheoryListActivity list = start(TheoryListActivity.class);
        ListView view = list.findViewById(R.id.theoryList);
        // The adapter is set once the theories reply arrives; the stand lists one theory per
        // theme, three here.
        await(() -> view.getAdapter() != null && view.getAdapter().getCount() == 3);
        // Position 1 is the second theme, 202.
        shadowOf(view).performItemClick(1);
        TheoryActivity theory = follow(list, TheoryActivity.class);
        assertEquals(202, theory.getIntent().getIntExtra("themeId", 0));
        // The title arrives with the theory reply, so it is awaited.
        await(() -> "Проценты".equals(String.valueOf(theory.getSupportActionBar().getTitle())));
        // A file page that a link of the server's HTML opens may not read other files.
        assertFalse(((WebView) theory.findViewById(R.id.webView)).getSettings().getAllowUniversalAccessFromFileURLs());
    }
}
