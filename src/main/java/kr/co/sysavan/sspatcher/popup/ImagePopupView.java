/*
 * An ImageView that maps each finger-up point back into the bitmap's own pixel coordinates and
 * calls the listener of the first registered rectangle that contains it. addClickArea appends a
 * rectangle and its listener to two parallel lists at the same index, and onTouchEvent walks them
 * in insertion order.
 */
package kr.co.sysavan.sspatcher.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 이미지 팝업. 이미지의 픽셀 좌표로 지정한 영역을 누르면 그 영역의 리스너를 부릅니다.
 */
public class ImagePopupView extends ImageView {
    /**
     * Parallel to mListeners: index i of both lists belongs to one area, and addClickArea is the
     * only place either list grows, so their sizes stay equal.
     */
    private final ArrayList<Rect> mAreas = new ArrayList<>();
    private final ArrayList<View.OnClickListener> mListeners = new ArrayList<>();

    public ImagePopupView(Activity activity, Bitmap bitmap) {
        super(activity);
        setImageBitmap(bitmap);
        setAdjustViewBounds(true);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        setClickable(true);
    }

    public void addClickArea(Rect area, View.OnClickListener listener) {
        mAreas.add(area);
        mListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 화면 좌표를 이미지의 픽셀 좌표로 바꿉니다.
            float[] pt = { event.getX() - getPaddingLeft(), event.getY() - getPaddingTop() };
            // The image matrix maps bitmap pixels into the padded view, so its inverse undoes
            // that: a bitmap drawn at scale 2 with no padding turns a touch at (100, 60) into
            // pixel (50, 30). If the matrix cannot be inverted, the padded view point is used
            // unchanged.
            Matrix inverse = new Matrix();
            if (getImageMatrix().invert(inverse)) {
                inverse.mapPoints(pt);
            }
            for (int i = 0; i < mAreas.size(); i++) {
                // The cast truncates toward zero, and Rect.contains excludes the right and bottom
                // edges; where areas overlap, the one added first wins.
                if (mAreas.get(i).contains((int) pt[0], (int) pt[1])) {
                    mListeners.get(i).onClick(this);
                    return true;
                }
            }
        }
        // Every event is consumed, DOWN included, so this view keeps getting the gesture.
        // super.onTouchEvent is never called, so an OnClickListener set on the view itself does
        // not fire.
        return true;
    }
}
