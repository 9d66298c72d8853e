/*
 * Lets the user drag this layout's first child, an ImageView, up and down between the top and
 * bottom padding with a ViewDragHelper. Touch events go to the helper, which calls back into the
 * inner DragCallback to clamp each proposed position. Every vertical clamp records the raw
 * proposed top and the direction of the last step, and marks a drag as pending. When a finger
 * lifts, a pending drag is reported once to the DragFinishListener. The atTop/atBottom flags are
 * shared between setStatus and the vertical clamp.
 */
package com.dornelor.flashlight.free.Layouts;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CustomRelativeLayout extends LinearLayout {

    /**
     * Created in each constructor through initDragHelper; all capture, movement and clamping run
     * through this helper.
     */
    private ViewDragHelper dragHelper;
    /**
     * Set from child 0 in onFinishInflate, so the first child must be an ImageView; onTouchEvent
     * and onLayout read it without a null check.
     */
    private ImageView imageView;
    private Point startPoint;
    /**
     * Starts with the child at the bottom; setStatus and the vertical clamp each set exactly one
     * of these two flags.
     */
    boolean atTop=false;
    boolean atBottom=true;
    private DragFinishListener dragFinishListener;
    /**
     * Set on every vertical clamp and cleared once the end of the drag is reported, so the
     * listener fires once per gesture that moved the child.
     */
    private  boolean dragPending=false;
    /**
     * Holds the proposed top before clamping, so it can lie past either edge, and that raw value
     * is what the listener receives.
     */
    private int currentTop=0;
    private boolean movingDown;


    public CustomRelativeLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void initDragHelper() {
        // A sensitivity of 1.0f keeps the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        startPoint = new Point();
        Log.e("初始化滑动不见","");
    }

    /**
     * The listener should be set before the first drag ends, because onTouchEvent calls it
     * whenever a drag is pending.
     */
    public void setCallBack(DragFinishListener dragFinishListener){
        this.dragFinishListener=dragFinishListener;
    }

    //拖动结束callback接口
    public interface DragFinishListener{
        void onDragFinish(int top,boolean movingDown);
    }

    //刷新起点终点状态
    public void setStatus(boolean top){
        // true marks the child as at the top, and false as at the bottom.
        if(top==true){
            atTop=true;
            atBottom=false;
        }else {
            atTop=false;
            atBottom=true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Cancelling on each new touch clears any capture left over from an earlier gesture, so
        // the helper judges the new one from scratch.
        if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {//要点击的时候会进入这里
            Log.e("mDragHelper.cancel()","不能滑动");
            dragHelper.cancel(); // 取消当前拖动
        }
        Log.e("onInterceptTouchEvent事件",":"+ev.getAction());
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);// 判断是否需要拦截
        Log.e("sInterceptTouchEvent",""+intercept);
        return intercept;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("onTouchEvent事件",":"+event.getAction()+"   switchImg"+imageView.getWidth());
        // The helper moves the captured child here, calling clampViewPositionVertical with each
        // proposed top.
        dragHelper.processTouchEvent(event);

        final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
            Log.e("ACTION_UP12","h滑动结束"+currentTop);
            // Only gestures that reached the vertical clamp are reported; a plain tap leaves
            // dragPending false.
            if(dragPending==true){
                dragFinishListener.onDragFinish(currentTop,movingDown);
                dragPending=false;
            }
        }

        // Returning true for every event keeps the rest of the gesture, including the final up,
        // coming to this view.
        return true;
    }

    @Override
    protected void onFinishInflate() { //当View中所有的子控件均被映射成xml后触发
        super.onFinishInflate();
        Log.e("获取子视图","fdns");
        imageView = (ImageView) getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after the parent has placed its children, so it records the child's laid-out
        // position on each layout pass.
        startPoint.x = imageView.getLeft();
        startPoint.y = imageView.getTop();
    }

    //***********************内部类*******************
    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            Log.e("tryCaptureView","");
            // Any touched child may be captured.
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            System.out.println("left = " + left + ", dx = " + dx);

            // Inside the allowed range the child's current x is returned, so sideways drags never
            // move it. It can only snap to the left padding or the right edge: with a width of 500
            // and a child width of 100, a proposed left of 450 becomes 400.
            if (getPaddingLeft()> left) {
                return getPaddingLeft();
            } else if (getWidth() - child.getWidth() < left) {
                return getWidth() - child.getWidth() ;
            } else {
                return (int) child.getX();
            }

        }

//确定该View 的Y 坐标 如果不达到边界就去更新坐标
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Each move step records state before clamping; a dy of 0 counts as not moving down.
            dragPending=true;
            currentTop=top;
            if(dy>0){
                movingDown=true;
            }else {
                movingDown=false;
            }
            Log.e("Top数值",""+top);
            Log.e("dy数值",""+dy);
            // Example: with a height of 500, a child height of 100 and no padding, the limit is
            // 400. A proposed top of 450 returns 400 and sets atBottom, while currentTop keeps
            // 450.
            if (getPaddingTop() > top) {
                if(atTop==false){
                    atTop=true;
                    atBottom=false;
                }
                return getPaddingTop();
            } else if (getHeight()-child.getHeight() - getPaddingBottom() < top) {
                if(atBottom==false){
                    atTop=false;
                    atBottom=true;
                }
                return getHeight()-child.getHeight() - getPaddingBottom();
            } else {
                return top;
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if(atTop){
                top=0;
                left=0;
            }else if(atBottom){
                left=0;
                top=getHeight()-imageView.getHeight();
            }

            super.onViewPositionChanged(changedView, left, top, dx, dy);
        }

    }
}
