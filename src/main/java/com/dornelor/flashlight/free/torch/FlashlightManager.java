/*
 * A single shared object that turns the camera torch on and off. Above API 23 (M) it uses
 * CameraManager.setTorchMode with the first camera id. On API 23 and below it opens the legacy
 * Camera and switches the flash mode in its parameters. initCamera runs once, when getInstance
 * first creates the instance with the context passed at that moment. setTorch reports false
 * whenever no camera was obtained.
 */
package com.dornelor.flashlight.free.torch;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.widget.Toast;

public class FlashlightManager {


    /**
     * The private constructor means instances come only from getInstance, which must already have
     * stored appContext before initCamera reads it.
     */
    private FlashlightManager(){
        initialize();
    }
    public void initialize(){
        initCamera();
    }


    /**
     * 初始化相机
     */
    public void initCamera(){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            cameraManager = (CameraManager) appContext.getSystemService(Context.CAMERA_SERVICE);
            try {
                // If this throws, cameraId stays null and setTorch returns false on every call.
                cameraId = cameraManager.getCameraIdList()[0];//取第一个摄像头
            } catch (CameraAccessException e) {
                Toast.makeText(appContext,"The flashlight is occupied",Toast.LENGTH_SHORT).show();
            }
        }else{
            try{
                // On failure camera stays null, which makes setTorch return false until the camera
                // is opened again.
                camera= Camera.open();
                cameraParameters=camera.getParameters();
            }catch (Exception e){
                Toast.makeText(appContext,"The flashlight is occupied",Toast.LENGTH_SHORT).show();
            }
        }

    }

    /*
    *
     * 释放相机
     */
    public void releaseCamera(){
        // This releases only the legacy Camera; it nulls the field, so repeated calls do nothing
        // and setTorch returns false on the legacy path afterwards.
        if (camera!= null) {
            camera.stopPreview();
            camera.release();
            camera= null;
        }
    }
    /**
     * open or close flashlight
     *
     * @param on
     */
    public boolean setTorch(boolean on) {
        // These guards run before any mode change. The legacy path reloads parameters if they were
        // never obtained.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if(cameraId==null){
                return false;
            }
        }else{
            if (camera== null) {
                return false;
            }
            if (cameraParameters== null) {
                cameraParameters= camera.getParameters();
            }
        }

        if (on) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    cameraManager.setTorchMode(cameraId, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                Log.e("hhm","打开了...");
                // Preview is started before the torch flash mode is applied.
                camera.startPreview();//开启相机预览
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);//开启闪光灯
                camera.setParameters(cameraParameters);
            }

            if (null !=listener) {
                listener.onTorchChanged(true);
            }
            // A failed setTorchMode returns false above, before the listener or torchOn changes.
            torchOn=true;
            return true;
        } else {
            // Errors while turning the torch off are only printed; the off state is still
            // reported.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    cameraManager.setTorchMode(cameraId, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);//关闭闪光灯
                camera.setParameters(cameraParameters);
            }

            if (null != listener) {
                listener.onTorchChanged(false);
            }
            torchOn=false;
            // The return value is true only when the torch was turned on; turning it off always
            // returns false.
            return false;
        }
    }
    private Camera camera;
    private CameraManager cameraManager;
    private Camera.Parameters cameraParameters=null;
    private String cameraId;
    private boolean torchOn;

    /*****************************************************
     *      获取单例
     ******************************************************/
    public static synchronized FlashlightManager getInstance(Context context) {
        // appContext is replaced on every call, but the camera is set up only with the context
        // from the first call.
        appContext=context;
        if (instance == null) {
            instance = new FlashlightManager();
        }

        return instance;
    }
    private static FlashlightManager instance;
    private static Context appContext;


// 检查摄像头权限
    public boolean checkCameraPermission(){
        // Both request paths use request code 1 and return false, so true means the permission is
        // already granted. The stored context is cast to Activity, so the most recent getInstance
        // call must have passed an Activity.
        int cameraPermission = PermissionChecker.checkSelfPermission(appContext, Manifest.permission.CAMERA);
        if(cameraPermission == PermissionChecker.PERMISSION_DENIED){
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) appContext, Manifest.permission.CAMERA)) {
// 如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true。
                ActivityCompat.requestPermissions((Activity) appContext, new String[]{Manifest.permission.CAMERA}, 1);
                return false;
            }
            ActivityCompat.requestPermissions((Activity) appContext, new String[]{Manifest.permission.CAMERA}, 1);
            return false;
        }
        return true;
    }

    public interface TorchStateListener {
        void onTorchChanged(boolean enabled);
    }

    private TorchStateListener listener;



}
