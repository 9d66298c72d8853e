/*
 * Drives MainActivity as a user would and checks what the phone shows: the torch of camera 0,
 * switch and button images, dialogs, started activities and stored preferences. Each test launches
 * from scratch through AppTestBase; some keep the ActivityController to take the screen through
 * pause, stop and restart. Time passes only on the looper's fake clock through waitMillis, and a
 * registered callback timestamps every torch change. alarmPlayer is read by reflection, so
 * renaming that field breaks these tests.
 */
package com.dornelor.flashlight.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dornelor.flashlight.free.FFactivity.AddContactActivity;
import com.dornelor.flashlight.free.FFactivity.EditContactActivity;
import com.dornelor.flashlight.free.FFactivity.MainActivity;
import com.dornelor.flashlight.free.Views.MyTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One test a job of the main screen, each run from the app's start. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void launchSwitchesTheTorchOnWithTheSwitchAtTheTop() {
        MainActivity main = launch();
        // At launch the window must be full screen, the title bar must have a positive height, the
        // torch must be on with the lit images shown, and no dialog may appear.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(main.findViewById(R.id.view_title_bar).getLayoutParams().height > 0);
        assertTrue(torchOn());
        assertLit(main, true);
        assertNull(shownDialog());
    }

    @Test
    public void draggingTheSwitchDownTurnsOffAndUpTurnsOn() {
        MainActivity main = launch();
        View switchLayout = main.findViewById(R.id.main_switch_linearlayout_id);
        // Moving 100 px down from the top of the track switches off; moving -100 px brings the
        // knob back to the top and switches on again.
        drag(switchLayout, 100);
        assertFalse(torchOn());
        assertLit(main, false);
        drag(switchLayout, -100);
        assertTrue(torchOn());
        assertLit(main, true);
    }

    @Test
    public void sosBlinksMorseUntilTappedAgain() {
        MainActivity main = launch();
        // Registered before the tap, so the list holds every change SOS makes.
        List<Long> changes = recordTorch();
        tap(main, R.id.main_sos_img_id);
        assertEquals(R.mipmap.main_sos_img_open, imageOf(main, R.id.main_sos_img_id));
        // One cycle sums to 10200 ms (300×5 + 900 + 900 + 300 + 900 + 300 + 900 + 900 + 300×5 +
        // 2100), so two whole cycles fit in 21000 ms. The 18 intervals from change 17 to change 35
        // cover the second cycle's nine flashes, each lit and then dark.
        waitMillis(21000);
        // The second cycle: S, O, S (flashes of 300 and 900 ms), 300 ms between flashes, 900 ms
        // between letters, then 2100 ms dark. The lit step itself takes a frame of the host's
        // clock, so times are rounded to 100 ms.
        List<Long> times = new ArrayList<>();
        for (int i = 17; i < 35; i++) {
            // Rounds to the nearest 100 ms; for example, a measured 316 ms gap becomes 300.
            times.add(Math.round((changes.get(i + 1) - changes.get(i)) / 100.0) * 100);
        }
        assertEquals(Arrays.asList(300L, 300L, 300L, 300L, 300L, 900L, 900L, 300L, 900L, 300L,
                900L, 900L, 300L, 300L, 300L, 300L, 300L, 2100L), times);

        // A second tap must leave the torch on, and five quiet seconds show that no SOS step is
        // still queued.
        tap(main, R.id.main_sos_img_id);
        assertEquals(R.mipmap.main_sos_img_close, imageOf(main, R.id.main_sos_img_id));
        assertTrue(torchOn());
        int count = changes.size();
        waitMillis(5000);
        assertEquals(count, changes.size());
    }

    @Test
    public void dragStopsSosAndTheNextTapStartsItAgain() {
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        tap(main, R.id.main_sos_img_id);
        // A drag while SOS runs must stop it, reset its image and leave the torch off, as the drag
        // asked.
        drag(main.findViewById(R.id.main_switch_linearlayout_id), 100);
        assertEquals(R.mipmap.main_sos_img_close, imageOf(main, R.id.main_sos_img_id));
        assertFalse(torchOn());

        // Pausing and resuming must not bring SOS back: no torch change may follow within five
        // seconds.
        controller.pause().resume();
        List<Long> changes = recordTorch();
        waitMillis(5000);
        assertTrue(changes.isEmpty());

        tap(main, R.id.main_sos_img_id);
        assertEquals(R.mipmap.main_sos_img_open, imageOf(main, R.id.main_sos_img_id));
        // More than two changes within 2 s show that the restarted SOS has flashed at least once.
        waitMillis(2000);
        assertTrue(changes.size() > 2);
    }

    @Test
    public void alarmLoopsUntilTappedAgainAndAfterAStop() {
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        tap(main, R.id.main_alarm_img_id);
        // The player must exist and loop while the alarm image is open, and must be null once the
        // alarm is tapped off.
        MediaPlayer player = alarmPlayer(main);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(R.mipmap.main_alarm_img_open, imageOf(main, R.id.main_alarm_img_id));
        tap(main, R.id.main_alarm_img_id);
        assertNull(alarmPlayer(main));
        assertEquals(R.mipmap.main_alarm_img_close, imageOf(main, R.id.main_alarm_img_id));

        tap(main, R.id.main_alarm_img_id);
        // Stopping the activity while the alarm plays must release the player; after a restart, a
        // new tap must play again.
        controller.pause().stop();
        assertNull(alarmPlayer(main));
        controller.restart().start().resume();
        tap(main, R.id.main_alarm_img_id);
        assertTrue(alarmPlayer(main).isPlaying());
    }

    @Test
    public void emergencyContactIsAddedThenEditedAndCalled() {
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        tap(main, R.id.main_emergency_call_img_id);
        // Checks the request code and target screen, then builds that screen from the same intent,
        // as the system would.
        AddContactActivity add = startedForResult(main, AddContactActivity.class);
        tap(add, R.id.contact_save);
        // An empty field must give the empty-number toast and keep the screen open.
        assertEquals(app.getString(R.string.contact_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.contact_num_edit)).setText("5551234");
        tap(add, R.id.contact_save);
        assertTrue(add.isFinishing());

        // The main screen reads the saved number on resume, so the next tap must open the edit
        // screen rather than the add screen.
        controller.pause().resume();
        tap(main, R.id.main_emergency_call_img_id);
        EditContactActivity edit = startedForResult(main, EditContactActivity.class);
        assertEquals("5551234", ((EditText) edit.findViewById(R.id.contact_num_edit)).getText().toString());
        tap(edit, R.id.contact_call);
        Intent dial = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234", dial.getDataString());
    }

    @Test
    public void ratingPromptsOnTheSecondToFourthLaunchUntilAnswered() {
        // The first launch shows no rating prompt. On the second, closing the prompt leaves
        // isHasComment false; on the third, the good answer sets it, and the fourth launch then
        // shows nothing.
        launch();
        waitMillis(9000);
        assertNull(shownDialog());

        launch();
        Dialog rating = ratingAfterNineSeconds();
        tap(rating, R.id.dialog_praise_close_img_id);
        assertFalse(rating.isShowing());
        assertFalse(prefs.getBoolean("isHasComment", false));

        launch();
        rating = ratingAfterNineSeconds();
        tap(rating, R.id.security_good_tit);
        assertFalse(rating.isShowing());
        assertTrue(prefs.getBoolean("isHasComment", false));

        launch();
        waitMillis(9000);
        assertNull(shownDialog());

        // Clearing isHasComment and setting isComment to 3 brings the prompt back for one launch;
        // the bad answer also counts as answered.
        prefs.edit().putBoolean("isHasComment", false).putInt("isComment", 3).commit();
        launch();
        tap(ratingAfterNineSeconds(), R.id.security_bad_tit);
        assertTrue(prefs.getBoolean("isHasComment", false));
        launch();
        waitMillis(9000);
        assertNull(shownDialog());
    }

    @Test
    public void updatePromptOpensTheStorePage() {
        // onCreate is run again so MsApp reads the new config; version 2 must raise the update
        // dialog at launch, and its yes control must open the store page.
        System.setProperty("client.config", "{\"version\": 2}");
        app.onCreate();
        launch();
        Dialog update = shownDialog();
        tap(update, R.id.btn_update_yes);
        assertFalse(update.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dornelor.flashlight.free",
                store.getDataString());

        // The other two controls each dismiss the dialog without starting anything, which the null
        // next started activity confirms.
        for (int id : new int[]{R.id.tv_update_no, R.id.dialog_update_close_img_id}) {
            launch();
            update = shownDialog();
            tap(update, id);
            assertFalse(update.isShowing());
        }
        assertNull(shadowOf(app).getNextStartedActivity());

        // With the update dialog still up, the rating prompt must still appear after nine seconds
        // and stay showing when the update dialog is dismissed.
        launch();
        update = shownDialog();
        Dialog rating = ratingAfterNineSeconds();
        tap(update, R.id.tv_update_no);
        assertFalse(update.isShowing());
        assertTrue(rating.isShowing());
    }

    @Test
    public void backShowsTheExitDialog() {
        MainActivity main = launch();
        // exit_quxiao and dialog_edit_close_img_id each dismiss the exit dialog and keep the
        // activity; only exit_queren finishes it.
        for (int id : new int[]{R.id.exit_quxiao, R.id.dialog_edit_close_img_id}) {
            main.onBackPressed();
            Dialog exit = shownDialog();
            tap(exit, id);
            assertFalse(exit.isShowing());
            assertFalse(main.isFinishing());
        }
        main.onBackPressed();
        tap(shownDialog(), R.id.exit_queren);
        assertTrue(main.isFinishing());
    }

    @Test
    public void noFlashShowsTheNoHardwareDialogAndTheContactStillOpens() {
        // Without the flash feature, the no-hardware dialog is expected, and the contact button
        // must still open the add screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        MainActivity main = launch();
        Dialog noHardware = shownDialog();
        tap(noHardware, R.id.dialog_no_hardware_ok_id);
        assertFalse(noHardware.isShowing());
        tap(main, R.id.main_emergency_call_img_id);
        startedForResult(main, AddContactActivity.class);
    }

    @Test
    public void aTorchThatWontSwitchOnShowsTheOccupiedDialog() {
        // With camera 0 gone the torch cannot switch on, so the screen must show unlit and the
        // occupied dialog must appear.
        shadowOf(cameras).removeCamera("0");
        MainActivity main = launch();
        assertLit(main, false);
        Dialog occupied = shownDialog();
        tap(occupied, R.id.dialog_occupied_ok_id);
        assertFalse(occupied.isShowing());
    }

    @Test
    public void pauseSwitchesOffAndStopsSosOnlyWhenHomeLightOnIsFalse() {
        ActivityController<MainActivity> controller = start();
        waitMillis(1500);
        tap(controller.get(), R.id.main_sos_img_id);
        // With the default config, pause turns the torch off and halts SOS; after stop, restart
        // and resume, SOS must be running again, as shown by its image and by new torch changes.
        controller.pause();
        assertFalse(torchOn());
        List<Long> changes = recordTorch();
        waitMillis(5000);
        assertTrue(changes.isEmpty());
        controller.stop().restart().start().resume();
        assertEquals(R.mipmap.main_sos_img_open, imageOf(controller.get(), R.id.main_sos_img_id));
        waitMillis(2000);
        assertFalse(changes.isEmpty());
        controller.pause().stop().destroy();

        // With home_lighton true in the config, the torch stays lit through pause, and stop still
        // switches it off.
        System.setProperty("client.config", "{\"home_lighton\": true}");
        controller = start();
        waitMillis(1500);
        controller.pause();
        assertTrue(torchOn());
        controller.stop();
        assertFalse(torchOn());
    }

    @Test
    public void myTextViewLoadsItsFontFromAssets() {
        MainActivity main = launch();
        // Inflating a layout goes through MyTextView's attribute path, and the constructor plus
        // setTypeface goes through the path by name; both must load the font from assets.
        TextView fromLayout = (TextView) View.inflate(main, R.layout.dialog_exit, null).findViewById(R.id.exit_queren);
        assertEquals("DejaVuSans.ttf", shadowOf(fromLayout.getTypeface()).getFontDescription().getFamilyName());
        MyTextView byName = new MyTextView(main);
        byName.setTypeface("DejaVuSans.ttf");
        assertEquals("DejaVuSans.ttf", shadowOf(byName.getTypeface()).getFontDescription().getFamilyName());
    }

    private Dialog ratingAfterNineSeconds() {
        waitMillis(9000);
        Dialog rating = shownDialog();
        // The good-answer control marks the dialog as the rating prompt rather than another dialog
        // that was shown last.
        assertNotNull(rating.findViewById(R.id.security_good_tit));
        return rating;
    }

    private static void assertLit(MainActivity main, boolean lit) {
        // Lit means both light images are VISIBLE and the switch image's top margin is 0; unlit
        // means both are INVISIBLE, not GONE, and the margin is not 0.
        int visibility = lit ? View.VISIBLE : View.INVISIBLE;
        assertEquals(visibility, main.findViewById(R.id.main_light_img_id).getVisibility());
        assertEquals(visibility, main.findViewById(R.id.main_flashlight_top_meng_id).getVisibility());
        int top = ((ViewGroup.MarginLayoutParams) main.findViewById(R.id.main_switch_img_id).getLayoutParams()).topMargin;
        assertEquals(lit, top == 0);
    }

    /** The times at which the torch of camera "0" changes from now on. */
    private List<Long> recordTorch() {
        final List<Long> changes = new ArrayList<>();
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                // uptimeMillis follows the looper's fake clock, so these times line up with
                // waitMillis steps.
                changes.add(SystemClock.uptimeMillis());
            }
        }, null);
        return changes;
    }

    private static MediaPlayer alarmPlayer(MainActivity main) {
        return ReflectionHelpers.getField(main, "alarmPlayer");
    }

    private static <T extends android.app.Activity> T startedForResult(MainActivity main, Class<T> screen) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Both contact screens are expected to be started with request code 9999.
        assertEquals(9999, started.requestCode);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // setup brings the new screen to resumed, so taps on it behave as on a running screen.
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }
}
