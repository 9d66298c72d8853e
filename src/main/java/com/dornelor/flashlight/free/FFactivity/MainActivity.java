/*
 * Runs the flashlight screen: a vertical drag switch turns the torch on or off, an SOS button
 * blinks it on a timed pattern, an alarm button loops a sound, and an emergency-call button opens
 * a contact screen. Torch calls go through one of two controllers, chosen once in onCreate by
 * torch.isSupported(); the legacy one is created and used only when that check fails. The shared
 * fields sosMode, tick and isOn link the drag switch, the SOS runnable and the lifecycle. onResume
 * turns the light on and resumes SOS if sosMode is still set; onStop, and onPause when homeLightOn
 * is false, turn it off. A launch counter in the call_sos_setting preferences decides when the
 * rating dialog appears, and a flag there decides the update dialog.
 */
package com.dornelor.flashlight.free.FFactivity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.client.b;
import com.norvomex.flashlight.FlashlightManager;
import com.dornelor.flashlight.free.Layouts.CustomRelativeLayout;
import com.dornelor.flashlight.free.R;
import com.dornelor.flashlight.free.torch.StoreLauncher;

public class MainActivity extends MsBaseActivity implements View.OnClickListener {

    private boolean lightOn;
    /**
     * Last switch state drawn. startSos sets it true, and the SOS stop branch in onClick reads it
     * to choose which steady state to return to.
     */
    private boolean isOn; // 电筒是否打开
    private boolean needUpdate;
    private boolean hasComment, ratingShown;
    private ImageView lightImage, flashlightTopImage, switchImage, emergencyCallImage, sosImage,alarmImage;
    private CustomRelativeLayout switchLayout;
    private FlashlightManager torch;
    private Handler handler = new Handler();
    private int elapsedSeconds = 0;
    /**
     * sosMode -1 means no blinking, and 0, 1, 2 and 5 each pick a delay table in sosTask. tick
     * counts sosTask runs, and its parity picks on or off. ratingPending 1 marks the rating dialog
     * as due when countdownTask expires.
     */
    private int sosMode = -1, ratingPending, tick;
    private int[] sosDelays1 = new int[]{1000, 1000, 1000, 1000};
    private int[] sosDelays2 = new int[]{600, 600, 600, 600};
    private int[] sosDelays3 = new int[]{300, 300, 300, 300};
    /**
     * Indexed by tick % 18, so the 18 entries form one repeating cycle. A tick's own index gives
     * how long its state lasts, so even indices are on-times and odd indices are off-times. The
     * parity always matches because 18, like 4, is even.
     */
    private int[] sosDelays5 = new int[]{300, 300, 300, 300, 300, 900, 900, 300, 900, 300, 900, 900, 300, 300, 300, 300, 300, 2100};
    private MediaPlayer alarmPlayer ;
    private AlertDialog dialog;
    private String contactNum;
    private int commentCount;
    private SharedPreferences prefs;
    private boolean useNewController;
    private com.dornelor.flashlight.free.torch.FlashlightManager legacyTorch;

    /**
     * Stays true until the delayed read posted in onCreate replaces it, and it decides whether
     * onPause leaves the torch running.
     */
    private boolean homeLightOn = true;
    /**
     * Only the two dialog methods set these, and nothing shown clears them, so once true they stay
     * true for the activity's life.
     */
    private boolean occupiedShown = false, noHardwareShown = false;

    /**
     * Runs once per second after onCreate posts it. On the ninth run elapsedSeconds becomes 9 and
     * passes the > 8 check, so a pending rating dialog appears about 9 s after launch, and the
     * chain ends by not reposting.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            if (elapsedSeconds > 8) {
                if (ratingPending == 1) {
                    showRatingDialog();
                    ratingPending = 0;
                }
                elapsedSeconds = 0;
                handler.removeCallbacks(countdownTask);
                return;
            }
            handler.postDelayed(countdownTask, 1000);
        }
    };
    /**
     * Each run flips the torch. tick is incremented first, so even ticks turn it on and odd ticks
     * turn it off. The images then follow the reported state, and the task reposts itself with
     * this tick's delay. Example in mode 5 starting from tick 0: run 1 is off for
     * sosDelays5[1]=300 ms, run 2 is on for 300, run 5 is off for 900, run 17 is off for 2100, and
     * run 18 is on for sosDelays5[0]=300. Any other sosMode, such as -1, ends the chain after that
     * run.
     */
    private Runnable sosTask = new Runnable() {
        @Override
        public void run() {
            try {
                tick++;
                boolean turnedOn;
                if (tick % 2 == 0) {
                    if (useNewController) {
                        turnedOn = torch.turnOn();
                    } else {
                        // Without camera permission the on step counts as failed, so the light
                        // images are hidden.
                        boolean permissionOk = legacyTorch.checkCameraPermission();
                        if (permissionOk) {
                            turnedOn = legacyTorch.setTorch(true);
                        } else {
                            turnedOn = false;
                        }
                    }
                } else {
                    if (useNewController) {
                        torch.turnOff();
                        // The state is read back from the controller rather than assumed off.
                        turnedOn = torch.isOn();
                    } else {
                        turnedOn = legacyTorch.setTorch(false);
                    }

                }
                if (turnedOn) {
                    lightImage.setVisibility(View.VISIBLE);
                    flashlightTopImage.setVisibility(View.VISIBLE);
                } else {
                    lightImage.setVisibility(View.INVISIBLE);
                    flashlightTopImage.setVisibility(View.INVISIBLE);
                }
                // The four-entry tables give equal on and off steps: 1000 ms in mode 0, 600 ms in
                // mode 1 and 300 ms in mode 2, which uses sosDelays3.
                if (sosMode == 0) {
                    handler.postDelayed(this, sosDelays1[tick % 4]);
                } else if(sosMode==1){
                    handler.postDelayed(this, sosDelays2[tick % 4]);
                }else if (sosMode == 5) {
                    handler.postDelayed(this, sosDelays5[tick % 18]);
                }else if(sosMode==2){
                    handler.postDelayed(this, sosDelays3[tick % 4]);
                }
            } catch (Exception ignored) {
            }
        }
    };
    private boolean alarmPlaying = false;

    /**
     * Once the no-hardware dialog has been shown, this only shows it again and skips the torch.
     * Otherwise it tries to turn the torch on on every resume and shows the occupied dialog if
     * that failed.
     */
    @Override
    protected void onResume() {
        super.onResume();


        // The string "null" is the default for a missing number. onClick compares against it to
        // choose between adding and editing a contact, and it is reloaded here so edits saved on
        // those screens are seen on return.
        contactNum = prefs.getString("contactNum", "null");
        Log.e("contactNum", contactNum + "");
        if (noHardwareShown) {
            showNoHardwareDialog();
            return;
        }

        boolean turnedOn = false;
        Log.e("chfq", "=isSupport=" + useNewController);
        if (useNewController) {
            torch.turnOn();
            turnedOn = torch.isOn();
        } else {
            if (legacyTorch.checkCameraPermission())
                turnedOn = legacyTorch.setTorch(true);
        }
        final boolean turnOn = turnedOn;
        // Posted so the switch position, which uses view heights, is computed after the view has
        // been laid out.
        switchImage.post(new Runnable() {
            @Override
            public void run() {
                showLightState(turnOn);
            }
        });
        if (!turnedOn) {
            showOccupiedDialog();
        }
        // onStop cancels sosTask but keeps sosMode, so returning restarts the pattern. tick is not
        // reset here, so the pattern continues from where it stopped.
        if (sosMode != -1) {
            startSos();
        }


    }

    /**
     * Any failure opens the occupied dialog, including missing permission on the legacy path,
     * where the switch is not redrawn.
     */
    private void switchOnLight() {
        if (noHardwareShown) {
            showOccupiedDialog();
            return;
        }

        boolean turnedOn = false;
        if (useNewController) {
            torch.turnOn();
            turnedOn = torch.isOn();
            showLightState(turnedOn);
        } else {
            if (legacyTorch.checkCameraPermission()) {
                turnedOn = legacyTorch.setTorch(true);
                showLightState(turnedOn);
            }
        }
        if (!turnedOn) {
            showOccupiedDialog();
        }
    }

    /**
     * Redraws from the reported state, so if the torch stays on, the switch stays at the on
     * position.
     */
    private void switchOffLight() {
        boolean turnedOn = true;
        if (useNewController) {
            torch.turnOff();
            turnedOn = torch.isOn();
            showLightState(turnedOn);
        } else {
            turnedOn = legacyTorch.setTorch(false);
            showLightState(turnedOn);
        }
    }

    /**
     * Top margin 0 is the on position, and off moves the image to the bottom. Example: a layout
     * height of 600, bottom padding of 20 and image height of 100 give a top margin of 600 - 40 -
     * 100 = 460.
     */
    private void showLightState(boolean turnOn) {
        Log.e("chfq", "=turnOn=" + turnOn);

        isOn = turnOn;
        lightOn = turnOn;
        if (turnOn) {
            lightImage.setVisibility(View.VISIBLE);
            flashlightTopImage.setVisibility(View.VISIBLE);
            setViewMargin(switchImage, 0, 0);
        } else {
            lightImage.setVisibility(View.INVISIBLE);
            flashlightTopImage.setVisibility(View.INVISIBLE);
            setViewMargin(switchImage, 0, switchLayout.getHeight() - switchLayout.getPaddingBottom() * 2 - switchImage.getHeight());

        }


    }

    /**
     * Replaces the view's layout params with a copy that keeps the current size, uses leftMargin
     * and topMargin, and sets right and bottom to 0.
     */
    public void setViewMargin(View view, int leftMargin, int topMargin) {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        margin.setMargins(leftMargin, topMargin, 0, 0);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        torch = FlashlightManager.getInstance(getApplicationContext());
        // This flag fixes the controller for the activity's lifetime. Every legacy call sits in
        // its else branch, so legacyTorch is null whenever the new controller is in use.
        useNewController = torch.isSupported();
        if (!useNewController)
            legacyTorch = com.dornelor.flashlight.free.torch.FlashlightManager.getInstance(this);
        if (alarmPlayer == null) {
            alarmPlayer = MediaPlayer.create(this, R.raw.alarm);
        }
        bindViews();
        bindListeners();


        // Showing this dialog also sets noHardwareShown, so onResume shows it again and skips the
        // torch.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            showNoHardwareDialog();
        }

        // MsApp writes isAppUpdate into this same file when the process starts, before this
        // activity is created.
        prefs = getSharedPreferences("call_sos_setting", Context.MODE_PRIVATE);
        commentCount = prefs.getInt("isComment", 0);
        hasComment = prefs.getBoolean("isHasComment", false);

        // The stored count is read before the increment, so the countdown starts only when it is
        // 1, 2 or 3, which is the second, third and fourth creation, unless isHasComment is set.
        // commit() writes synchronously.
        if (commentCount > 0 && commentCount <= 3) {
            if (!hasComment) {
                handler.postDelayed(countdownTask, 1000);
                ratingPending = 1;
            }
        }
        commentCount++;
        prefs.edit().putInt("isComment", commentCount).commit();

        needUpdate = prefs.getBoolean("isAppUpdate", false);
        // onStop removes this callback if the activity stops within 1.5 s, and homeLightOn then
        // keeps its default.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                homeLightOn = b.c("home_lighton");
                Log.e("chfq", "==home_lighton==" + homeLightOn);
            }
        }, 1500);
        if (needUpdate) {
            showUpdateDialog();
        }
        b.b("app_launch");
        b.a("default", 3);

    }


    private void bindViews() {
        lightImage = findViewById(R.id.main_light_img_id);
        flashlightTopImage = findViewById(R.id.main_flashlight_top_meng_id);
        switchLayout = findViewById(R.id.main_switch_linearlayout_id);
        switchImage = findViewById(R.id.main_switch_img_id);
        emergencyCallImage = findViewById(R.id.main_emergency_call_img_id);
        sosImage = findViewById(R.id.main_sos_img_id);
        alarmImage = findViewById(R.id.main_alarm_img_id);
    }

    private void bindListeners() {

        switchLayout.setCallBack(new CustomRelativeLayout.DragFinishListener() {
            @Override
            public void onDragFinish(int top, boolean movingDown) {
                int parentH = switchLayout.getHeight();
                int childH = switchImage.getHeight();
                Log.e("top", top + " flag:" + movingDown);
                Log.e("parentH", parentH + " childH:" + childH);
                // movingDown: switch off if top > parentH/20. Otherwise switch on if top < 19/20
                // of parentH. Example: with parentH 600, off above 30 and on below 570.
                if (movingDown) {
                    if (top > parentH / 20) {//关闭闪光灯
                        // A finished drag first stops a running mode-5 pattern, so the next
                        // sosTask tick does not override the steady state chosen here.
                        if (sosMode == 5) {
                            handler.removeCallbacks(sosTask);
                            sosMode = -1;
                            sosImage.setImageResource(R.mipmap.main_sos_img_close);
                        }
                        switchOffLight();
                    }
                } else {
                    if (top < parentH * 19 / 20) {//开启闪光灯
                        if (sosMode == 5) {
                            handler.removeCallbacks(sosTask);
                            sosMode = -1;
                            sosImage.setImageResource(R.mipmap.main_sos_img_close);
                        }
                        switchOnLight();
                    }
                }

            }
        });
        emergencyCallImage.setOnClickListener(this);
        sosImage.setOnClickListener(this);
        alarmImage.setOnClickListener(this);
    }

    /**
     * The saved dialogs are shown again after earlier failures, but the pattern starts anyway.
     * Removing before posting keeps a single sosTask chain, since two chains would interleave
     * their toggles. The switch is drawn at the on position and isOn is set to true whatever the
     * torch does.
     */
    private void startSos() {

        if (noHardwareShown) {
            showNoHardwareDialog();
        }

        if (occupiedShown) {
            showOccupiedDialog();
        }

        handler.removeCallbacks(sosTask);
        handler.post(sosTask);

        setViewMargin(switchImage, 0, 0);

        isOn = true;
        sosImage.setImageResource(R.mipmap.main_sos_img_open);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both contact screens use request code 9999, which onActivityResult matches.
            case R.id.main_emergency_call_img_id:
                if (contactNum.equals("null")) {
                    startActivityForResult(new Intent(this, AddContactActivity.class), 9999);
                } else {
                    startActivityForResult(new Intent(this, EditContactActivity.class), 9999);
                }
                break;
            case R.id.main_sos_img_id:
                if (sosMode != 5) {
                    // With tick reset to 0, the first run is tick 1, an off step lasting
                    // sosDelays5[1].
                    tick = 0;
                    sosMode = 5;
                    startSos();

                } else {
                    handler.removeCallbacks(sosTask);
                    tick = 0;
                    sosMode = -1;
                    // startSos set isOn to true, so this normally restores a steady light. It is
                    // false only if a later showLightState call, such as the one onResume posts,
                    // reported the torch off.
                    if (!isOn) {
                        switchOffLight();
                    } else {
                        switchOnLight();
                    }

                    sosImage.setImageResource(R.mipmap.main_sos_img_close);

                }
                break;
            case R.id.main_alarm_img_id:
                // After a stop the player is released and nulled, so the next start creates a new
                // one, and seekTo(0) with looping plays it from the beginning until stopped.
                // alarmPlaying is set before start(), so even a failing start sends the next tap
                // to the stop branch.
                if (!alarmPlaying) {
                    alarmPlaying = true;
                    if (alarmPlayer == null) {
                        alarmPlayer = MediaPlayer.create(this, R.raw.alarm);
                    }
                    try {
                        alarmPlayer.setLooping(true);
                        alarmPlayer.seekTo(0);
                        alarmPlayer.start();
                        alarmImage.setImageResource(R.mipmap.main_alarm_img_open);

                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    alarmPlaying = false;
                    if (alarmPlayer != null) {
                        alarmPlayer.stop();
                        alarmPlayer.release();
                        alarmPlayer = null;
                    }

                    alarmImage.setImageResource(R.mipmap.main_alarm_img_close);


                }

                break;

        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showExitDialog() {
        final AlertDialog exitDialog = new AlertDialog.Builder(this, R.style.add_dialog).create();
        View contentView = View.inflate(this, R.layout.dialog_exit, null);
        TextView queren = contentView.findViewById(R.id.exit_queren);
        TextView quxiao = contentView.findViewById(R.id.exit_quxiao);
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                MainActivity.this.finish();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.dialog_edit_close_img_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });

        exitDialog.setCanceledOnTouchOutside(true);
        exitDialog.show();

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        WindowManager.LayoutParams layoutParams = exitDialog.getWindow().getAttributes();
        layoutParams.width = outMetrics.widthPixels;
        layoutParams.height = outMetrics.heightPixels;
        applyImmersiveMode(exitDialog.getWindow());
        exitDialog.getWindow().setAttributes(layoutParams);
        exitDialog.getWindow().setContentView(contentView);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showUpdateDialog() {
        View contentView = View.inflate(this, R.layout.update_remind_layout, null);
        TextView update_yes = contentView.findViewById(R.id.btn_update_yes);
        TextView update_no = contentView.findViewById(R.id.tv_update_no);
        update_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                StoreLauncher.openStore(getApplicationContext(), getPackageName());


            }
        });
        contentView.findViewById(R.id.dialog_update_close_img_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        update_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new AlertDialog.Builder(this, R.style.add_dialog).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = outMetrics.widthPixels;
        layoutParams.height = outMetrics.heightPixels;
        applyImmersiveMode(dialog.getWindow());
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setContentView(contentView);
    }


    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showRatingDialog() {
        if (ratingShown)
            return;

        View contentView = View.inflate(this, R.layout.sdt_dialog_good, null);
        // A local dialog: the field holds the update dialog, which may still be showing.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.add_dialog).create();
        TextView security_good_tit = contentView.findViewById(R.id.security_good_tit);
        TextView security_bad_tit = contentView.findViewById(R.id.security_bad_tit);
        security_good_tit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putBoolean("isHasComment", true).commit();
                b.e();
                dialog.dismiss();
            }
        });
        security_bad_tit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putBoolean("isHasComment", true).commit();
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.dialog_praise_close_img_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = outMetrics.widthPixels;
        layoutParams.height = outMetrics.heightPixels;
        applyImmersiveMode(dialog.getWindow());
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setContentView(contentView);
    }

    /**
     * Builds a new dialog on every call. occupiedShown stays true afterwards, so startSos shows
     * the dialog again.
     */
    private void showOccupiedDialog() {
        occupiedShown = true;

        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog).create();
        View contentView = View.inflate(this, R.layout.dialog_occupied, null);


        TextView btn = contentView.findViewById(R.id.dialog_occupied_ok_id);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setContentView(contentView);
    }

    private void showNoHardwareDialog() {
        noHardwareShown = true;
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog).create();
        View contentView = View.inflate(this, R.layout.dialog_no_hardware, null);


        TextView btn = contentView.findViewById(R.id.dialog_no_hardware_ok_id);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setContentView(contentView);
    }

    @Override
    public void onPause() {
        super.onPause();
        ratingShown = true;
        Log.e("chfq", "==home_lighton==" + homeLightOn);
        if (!homeLightOn) {
            if (useNewController) {
                torch.turnOff();
            } else {
                legacyTorch.setTorch(false);
            }

            if (handler != null) {
                handler.removeCallbacks(sosTask);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (useNewController) {
            if (torch != null) {
                torch.turnOff();
                torch.close();
            }
        } else {
            if (legacyTorch != null) {
                legacyTorch.setTorch(false);
                legacyTorch.releaseCamera();
            }
        }
        sosImage.setImageResource(R.mipmap.main_sos_img_close);
        if (alarmPlayer != null) {
            alarmPlayer.stop();
            alarmPlayer.release();
            alarmPlayer = null;
            alarmPlaying = false;
            alarmImage.setImageResource(R.mipmap.main_alarm_img_close);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (useNewController) {
            if (torch != null) {
                torch.turnOff();
                torch.close();
            }
        } else {
            if (legacyTorch != null) {
                legacyTorch.setTorch(false);
                legacyTorch.releaseCamera();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && legacyTorch != null) {
                    legacyTorch.initCamera();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) {
            b.a("default");
        }

    }
}
