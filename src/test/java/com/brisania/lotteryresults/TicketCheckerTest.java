/*
 * Exercises the ticket checker for New York's Numbers: a three-number ticket is typed, spoken or
 * scanned, a date is picked and a search opens the result screen, whose 30 rows for game NY1 carry
 * match labels and colours. The checker's controller is kept in a field so the spoken and scanned
 * tests can pause and resume it after another activity returns, and a search for the returned
 * ticket is then expected. Helpers fill the grid, set the date picker, confirm the result activity
 * was started and build it to collect its rows. Further tests cover missing input, a day without a
 * draw and links that cannot be read.
 */
package com.brisania.lotteryresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brisania.lotteryresults.activity.ActivityTicketChecker;
import com.brisania.lotteryresults.activity.ActivityTicketCheckerResult;
import com.brisania.lotteryresults.activity.ActivityVoiceAdvice;
import com.brisania.lotteryresults.ocr.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TicketCheckerTest extends AppTestCase {

    /**
     * Set by openChecker and kept so a test can pause and resume the same checker after another
     * activity has returned.
     */
    private ActivityController<ActivityTicketChecker> checker;

    /** the checker as the main list's "check ticket" opens it for New York's Numbers (three digits) */
    private ActivityTicketChecker openChecker() throws Exception {
        checker = Robolectric.buildActivity(ActivityTicketChecker.class,
                fromMainList("New York", "Numbers", R.id.searchResults)).setup();
        return checker.get();
    }

    private static void type(ActivityTicketChecker screen, String... numbers) {
        GridView grid = screen.findViewById(R.id.ticketNumbers);
        // The grid must offer exactly as many cells as numbers given, three for Numbers.
        assertEquals(numbers.length, grid.getAdapter().getCount());
        for (int i = 0; i < numbers.length; i++) {
            ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.etTicketNumber)).setText(numbers[i]);
        }
    }

    private static void pickDate(ActivityTicketChecker screen, LocalDate date) {
        screen.findViewById(R.id.dateSelect).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so the LocalDate month is lowered by one.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen date is shown as MM/dd/yyyy with leading zeros.
        assertEquals(date.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")),
                ((TextView) screen.findViewById(R.id.dateSelect)).getText().toString());
    }

    private static Intent resultOpened(Activity screen) {
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityTicketCheckerResult.class.getName(), result.getComponent().getClassName());
        return result;
    }

    /** the result screen's rows: date, numbers and message, once all 30 draws are checked */
    private static List<View> resultRows(Intent result) throws Exception {
        ActivityTicketCheckerResult screen = Robolectric.buildActivity(ActivityTicketCheckerResult.class, result).setup().get();
        ViewGroup rows = screen.findViewById(R.id.llDrawResult);
        // Rows may arrive one by one as each draw is checked, so they are collected only once all
        // 30 are present.
        waitUntil(() -> rows.getChildCount() == 30);
        List<View> list = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            list.add(rows.getChildAt(i));
        }
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aTypedTicketMatchingTheDrawInPartIsCheckedAgainstTheDraws() throws Exception {
        FeedData.Draw draw = FeedData.latest("NY1", 1).get(0);
        ActivityTicketChecker screen = openChecker();
        // The first digit matches the draw and the other two are each raised by one, wrapping 9 to
        // 0, so exactly one position matches: a draw 5, 9, 2 gives the ticket 5, 0, 3.
        type(screen, String.valueOf(draw.numbers.get(0)), String.valueOf((draw.numbers.get(1) + 1) % 10),
                String.valueOf((draw.numbers.get(2) + 1) % 10));
        pickDate(screen, draw.date);
        screen.findViewById(R.id.searchButton).performClick();

        Intent result = resultOpened(screen);
        assertEquals("NY1", result.getStringExtra("gameid"));
        // The picked date travels to the result screen as yyyyMMdd.
        assertEquals(draw.date.format(DateTimeFormatter.BASIC_ISO_DATE), result.getStringExtra("selectdate"));
        View first = resultRows(result).get(0);
        // The first row is the picked draw, dated as a short month name and a zero-padded day.
        assertEquals(draw.date.format(DateTimeFormatter.ofPattern("MMM dd")), text(first, R.id.dateDraw));
        assertEquals("PARTIAL MATCH", text(first, R.id.results));
    }

    @Test
    public void aTicketForADayWithoutDrawShowsNoResultsAndTryAgainCloses() throws Exception {
        ActivityTicketChecker screen = openChecker();
        type(screen, "1", "2", "3");
        pickDate(screen, LocalDate.of(2026, 12, 6)); // a Sunday: digit games do not draw
        screen.findViewById(R.id.searchButton).performClick();

        // With no draw that day the checker itself shows the no-results panel and starts no result
        // screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noResults).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.foundResults).getVisibility());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // Try again must close the checker.
        screen.findViewById(R.id.tryAgainButton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAnswerThatCannotBeReadEndsTheWait() throws Exception {
        FeedData.Draw draw = FeedData.latest("NY1", 1).get(0);
        ActivityTicketChecker screen = openChecker();
        type(screen, "1", "2", "3");
        pickDate(screen, draw.date);
        screen.findViewById(R.id.searchButton).performClick();
        Intent result = resultOpened(screen);

        // After breakLink for DID_I_WIN a second search must end in the try-again toast with its
        // wait dialog closed.
        breakLink("DID_I_WIN");
        screen.findViewById(R.id.searchButton).performClick();
        assertEquals(context().getString(R.string.try_again_later), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the result screen: no draw's check comes back
        assertFalse(waitedResult(result).isShowing());
        // With RESULT_BY_DATE broken too, the result screen must still close its wait dialog and
        // add exactly one toast, counted before and after.
        breakLink("RESULT_BY_DATE");
        int toasts = ShadowToast.shownToastCount();
        assertFalse(waitedResult(result).isShowing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    /** the wait dialog of a result screen, once its checks are done (they block) */
    private static Dialog waitedResult(Intent result) {
        Robolectric.buildActivity(ActivityTicketCheckerResult.class, result).setup();
        // Advancing the main looper 300 ms lets the result screen's posted work run before its
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void searchAsksForEveryNumberAndThenForADate() throws Exception {
        ActivityTicketChecker screen = openChecker();
        // An empty middle cell is refused first, so the date message appears only once every cell
        // holds a number.
        type(screen, "1", "", "3");
        screen.findViewById(R.id.searchButton).performClick();
        assertEquals(screen.getString(R.string.please_enter_number), latestDialogMessage());

        type(screen, "1", "2", "3");
        screen.findViewById(R.id.searchButton).performClick();
        assertEquals(screen.getString(R.string.please_select_date), latestDialogMessage());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aSpokenTicketIsCheckedWhenTheCheckerResumes() throws Exception {
        FeedData.Draw draw = FeedData.latest("NY1", 1).get(0);
        ActivityTicketChecker screen = openChecker();
        pickDate(screen, draw.date);
        screen.findViewById(R.id.btnSpeakNumber).performClick();
        Intent speak = shadowOf(screen).getNextStartedActivity();
        // The speak button passes the ticket's length, three digits for Numbers, to the voice
        // screen.
        assertEquals("3", speak.getStringExtra("number"));

        ActivityVoiceAdvice voice = Robolectric.buildActivity(ActivityVoiceAdvice.class, speak).setup().get();
        voice.findViewById(R.id.speakButton).performClick();
        Intent recognizer = shadowOf(voice).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        // The digits are spoken with "dash" between them, and the dialog must show the ticket
        // spelled as draw.joined() spells it.
        String words = draw.numbers.get(0) + " dash " + draw.numbers.get(1) + " dash " + draw.numbers.get(2);
        shadowOf(voice).receiveResult(recognizer, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words))));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(draw.joined(), dialog.getContentView().getText().toString());
        // The negative action ends the voice screen; the ticket is still expected to reach the
        // checker below.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(voice.isFinishing());

        // No search click follows, so pausing and resuming the checker has to start the search for
        // the spoken ticket.
        checker.pause().resume();
        Intent result = resultOpened(screen);
        assertEquals(draw.joined(), result.getStringExtra("ticketNumber"));
    }

    @Test
    public void aScannedTicketIsReadFromThePictureAndChecked() throws Exception {
        FeedData.Draw draw = FeedData.latest("NY1", 1).get(0);
        ActivityTicketChecker screen = openChecker();
        pickDate(screen, draw.date);

        screen.findViewById(R.id.btnOCR).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivity();
        // This first capture is cancelled at the camera, which must close the capture screen.
        CaptureActivity cancelled = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        Intent camera = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(cancelled).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Under Robolectric the camera's result is handed over directly as a bitmap in the data
        // extra.
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", picture(draw.numbers.get(0) + " - " + draw.numbers.get(1) + " - " + draw.numbers.get(2))));
        assertTrue(capture.isFinishing());

        checker.pause().resume();
        Intent result = resultOpened(screen);
        // The picture shows the numbers with spaced dashes, yet the ticket must equal the joined
        // draw, so reading must drop those spaces.
        assertEquals(draw.joined(), result.getStringExtra("ticketNumber"));
    }

    /** a camera picture of a ticket: the numbers in black on white */
    private static Bitmap picture(String text) {
        // The text is drawn with java.awt on the JVM, then its pixels are copied into an Android
        // Bitmap of the same 640 by 160 size.
        BufferedImage image = new BufferedImage(640, 160, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 640, 160);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 64));
        g.drawString(text, 40, 110);
        g.dispose();
        // getRGB returns packed ARGB ints with a row stride of 640, the layout setPixels takes for
        // an ARGB_8888 bitmap.
        int[] pixels = image.getRGB(0, 0, 640, 160, null, 0, 640);
        Bitmap bitmap = Bitmap.createBitmap(640, 160, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, 640, 0, 0, 640, 160);
        return bitmap;
    }

    @Test
    public void theResultRowsSayNoMatchPartialMatchOrStraightInTheirColours() throws Exception {
        List<FeedData.Draw> draws = FeedData.latest("NY1", 30);
        FeedData.Draw ticket = draws.get(0);
        // The result screen is opened directly with the newest draw as ticket and an empty ball
        // extra, skipping the checker.
        Intent result = new Intent(context(), ActivityTicketCheckerResult.class)
                .putExtra("ticketNumber", ticket.joined()).putExtra("gameid", "NY1").putExtra("ball", "")
                .putExtra("selectdate", ticket.date.format(DateTimeFormatter.BASIC_ISO_DATE));
        // Called before the screen is built, since the checker that otherwise comes first is
        // skipped here.
        loadLinks();
        List<View> rows = resultRows(result);

        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            int same = 0;
            // Only matches in the same position count: 0 gives NO MATCH, 3 gives STRAIGHT, and 1
            // or 2 give PARTIAL MATCH.
            for (int p = 0; p < 3; p++) {
                same += draws.get(i).numbers.get(p).equals(ticket.numbers.get(p)) ? 1 : 0;
            }
            String expected = same == 0 ? "NO MATCH" : same == 3 ? "STRAIGHT (EXACT ORDER)" : "PARTIAL MATCH";
            kinds.add(expected);
            View row = rows.get(i);
            assertEquals(expected, text(row, R.id.results));
            assertEquals(draws.get(i).joined().replace("-", " - "), text(row, R.id.lotteryNumberResults));
            // NO MATCH is coloured red_800, while both kinds of match use est_jack_green.
            assertEquals(ContextCompat.getColor(context(), expected.equals("NO MATCH") ? R.color.red_800 : R.color.est_jack_green),
                    ((TextView) row.findViewById(R.id.results)).getCurrentTextColor());
        }
        // Row 0 is the ticket's own draw and must be straight; the rest shows these 30 draws
        // include both other kinds.
        assertTrue(kinds.contains("NO MATCH") && kinds.contains("PARTIAL MATCH") && kinds.get(0).startsWith("STRAIGHT"));
    }
}
