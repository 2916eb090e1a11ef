/*
 * Hosts the player screen. A child fragment chosen from the car device status fills the container,
 * and touches on that container become commands posted on the event bus. Status, session, error
 * and interrupt events all rerun applyStatus, which swaps the child only when a different fragment
 * class is needed. Each touch goes first to a GestureDetector, whose listener turns flings into
 * contact-list or track-move events and taps or long presses inside a central circle into play
 * toggles. Touches it does not consume fall through to a rotation detector, which turns twisting
 * into volume steps.
 */
package com.selvedex.alternativeremote.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.SourceName;
import com.selvedex.alternativeremote.event.ContactListSwipeEvent;
import com.selvedex.alternativeremote.event.PlayToggleEvent;
import com.selvedex.alternativeremote.event.SendPacketEvent;
import com.selvedex.alternativeremote.event.TrackMoveEvent;
import com.selvedex.alternativeremote.fragment.player.SxmFragment;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceControlCommand;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceInterrupt;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.CarDeviceErrorEvent;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.SessionOpenedEvent;
import com.selvedex.alternativeremote.protocol.event.SessionOpeningEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.RotationGestureDetector;
import com.squareup.otto.Subscribe;

public class PlayerContainerFragment extends AbstractBaseFragment {

    public static final String TAG = "PlayerContainerFragment";

    private OnSwipeGestureListener mGestureListener;
    private GestureDetector mGestureDetector;
    private RotationGestureDetector mRotationGestureDetector;
    /**
     * Degrees of twist not yet turned into a volume step; it stays between -15 and 15 after each
     * onRotate call and is reset to 0 when a rotation ends.
     */
    private float mRotation;
    /**
     * Pixel sizes read from resources in onCreate. The radius is half the box width minus the
     * padding, and getRadius scales it down for views smaller than the box.
     */
    private float mCircleBoxWidth, mCircleBoxPadding, mCircleRadius;
    /**
     * Last fragment placed in the container by applyStatus, compared by class there so the same
     * kind of fragment is not put in twice.
     */
    private Fragment mCurrentFragment;

    public static PlayerContainerFragment newInstance() {
        PlayerContainerFragment fragment = new PlayerContainerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();

        // The system's scaled minimum fling velocity is the speed a fling must exceed before
        // OnSwipeGestureListener acts on it.
        int minimumFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mGestureListener = new OnSwipeGestureListener(minimumFlingVelocity);
        mGestureDetector = new GestureDetector(context, mGestureListener);
        mRotationGestureDetector = new RotationGestureDetector(new RotationGestureDetector.OnRotateListener() {
            @Override
            public boolean onRotate(float delta, float x, float y) {
                // Deltas add up across calls, so slow twists still reach a step. For example,
                // deltas totalling 40 send two VOLUME_UP packets and leave 10, while -20 sends one
                // VOLUME_DOWN and leaves -5.
                mRotation += delta;
                // every 15 degrees of rotation sends one volume step
                while (Math.abs(mRotation) >= 15) {
                    CarDeviceControlCommand command;
                    if (mRotation > 0) {
                        mRotation -= 15;
                        command = CarDeviceControlCommand.VOLUME_UP;
                    } else {
                        mRotation += 15;
                        command = CarDeviceControlCommand.VOLUME_DOWN;
                    }
                    // Each step is its own packet, so one large delta sends several commands in a
                    // row.
                    BusHolder.getInstance().post(new SendPacketEvent(
                            new OutgoingPacketBuilder().createDeviceControlCommand(command)));
                }
                return true;
            }

            @Override
            public void onRotateFinished() {
                // Dropping the leftover keeps a partial turn from carrying into the next gesture.
                mRotation = 0;
            }
        });

        Resources res = getResources();
        mCircleBoxWidth = res.getDimension(R.dimen.circleWidth);
        mCircleBoxPadding = res.getDimension(R.dimen.circlePadding);
        // For example, a 300 px box with 20 px padding gives a 130 px radius.
        mCircleRadius = mCircleBoxWidth / 2 - mCircleBoxPadding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_container, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child is chosen here only on a fresh start. After a restore, the child fragment
        // manager brings back the previous child, and later bus events swap it if the status
        // differs.
        if (savedInstanceState == null) {
            // from launch
            applyStatus();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The @Subscribe handlers below run only between onStart and onStop. Status changes made
        // while the fragment is stopped are not seen until the next event arrives.
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // onContainerTouch checks each detector for null, so once these are cleared any late touch
        // is ignored.
        mGestureListener = null;
        mGestureDetector = null;
        mRotationGestureDetector = null;

        super.onDestroy();
    }

    /**
     * Every handler ignores the contents of its event and rechecks the whole status, so repeated
     * events only repeat the same check.
     */
    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        applyStatus();
    }

    @Subscribe
    public void onOpening(SessionOpeningEvent event) {
        applyStatus();
    }

    @Subscribe
    public void onOpened(SessionOpenedEvent event) {
        applyStatus();
    }

    @Subscribe
    public void onClosed(SessionClosedEvent event) {
        applyStatus();
    }

    @Subscribe
    public void onCarDeviceError(CarDeviceErrorEvent event) {
        applyStatus();
    }

    @Subscribe
    public void onCarDeviceInterrupt(CarDeviceInterrupt event) {
        applyStatus();
    }

    /**
     * Tells the host pager whether to take a touch at (x, y). An SxmFragment in the container
     * answers for itself; any other child, or none, yields true.
     */
    public boolean shouldViewPagerInterceptTouchEvent(int x, int y) {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment instanceof SxmFragment) {
            return ((SxmFragment) fragment).shouldViewPagerInterceptTouchEvent(x, y);
        }
        return true;
    }

    /**
     * Dereferences the holder from getStatusHolder and its device status, so both must be non-null
     * whenever this runs.
     */
    private void applyStatus() {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceStatus status = statusHolder.getCarDeviceStatus();
        MediaSourceType mediaSourceType = status.sourceType;

        final FragmentManager fragmentManager = getChildFragmentManager();
        SourceName sourceName;
        // If the selected source is not among the available ones, or the device is interrupted,
        // the INVALID source's fragment is shown instead.
        if (!status.availableSourceTypes.contains(mediaSourceType)) {
            sourceName = SourceName.find(MediaSourceType.INVALID);
        } else if (statusHolder.isInterrupted()) {
            sourceName = SourceName.find(MediaSourceType.INVALID);
        } else {
            sourceName = SourceName.find(mediaSourceType);
        }

        // Matching by exact class leaves a container that already shows the wanted kind of
        // fragment untouched, keeping its state.
        final Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
        if (currentFragment != null && sourceName.fragmentClass.equals(currentFragment.getClass())) {
            // already correct
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = sourceName.getFragmentTag();

        // A fragment still known to the manager under this source's tag is reused; otherwise a new
        // one is created with empty arguments.
        Fragment newFragment = fragmentManager.findFragmentByTag(tag);
        if (newFragment == null) {
            newFragment = Fragment.instantiate(getContext(), sourceName.fragmentClass.getCanonicalName(), new Bundle());
        }

        // The fragment is replaced only when its class differs from mCurrentFragment. If nothing
        // is replaced, the transaction is never committed.
        if (mCurrentFragment == null || !mCurrentFragment.getClass().equals(newFragment.getClass())) {
            // replace
            mCurrentFragment = newFragment;
            // commitAllowingStateLoss lets the swap proceed even after the fragment's state has
            // been saved. Such a change can be lost if that saved state is later restored.
            transaction.replace(R.id.container, newFragment, tag).commitAllowingStateLoss();
        }
    }

    /**
     * The return value tells the view whether the touch was handled. The rotation detector only
     * sees an event when the gesture detector returned false for it.
     */
    @SuppressWarnings("unused")
    public boolean onContainerTouch(View v, MotionEvent event) {
        boolean result = false;
        if (mGestureListener != null && mGestureDetector != null) {
            // The centre is the middle of the view in its parent's coordinates (position plus half
            // the size). It is refreshed on every event, so layout changes are picked up.
            int centerX = (int) v.getX() + v.getWidth() / 2;
            int centerY = (int) v.getY() + v.getHeight() / 2;
            mGestureListener.setCenter(centerX, centerY);
            mGestureListener.setRadius(getRadius(v));
            result = mGestureDetector.onTouchEvent(event);
        }
        if (!result && mRotationGestureDetector != null) {
            result = mRotationGestureDetector.onTouchEvent(event);
        }
        return result;
    }

    /**
     * Shrinks the circle to fit small views. With a 300 px box and a 130 px radius, a view whose
     * shorter side is 240 px gets 130 * 240 / 300 = 104 px; views at least 300 px on both sides
     * keep 130.
     */
    private int getRadius(View v) {
        float radius = mCircleRadius;
        float viewMinimumWidth = Math.min(v.getWidth(), v.getHeight());
        if (mCircleBoxWidth > viewMinimumWidth) {
            radius *= viewMinimumWidth / mCircleBoxWidth;
        }
        return (int) radius;
    }

    /**
     * Turns single-finger gestures into bus events, using the centre and radius that
     * onContainerTouch sets before each event. Until then all three are 0, so no tap counts as
     * inside the circle.
     */
    private static class OnSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        private int mMinimumFlingVelocity;

        private int mCenterX;
        private int mCenterY;
        private int mRadius;

        private OnSwipeGestureListener(int minimumFlingVelocity) {
            mMinimumFlingVelocity = minimumFlingVelocity;
        }

        public void setCenter(int centerX, int centerY) {
            mCenterX = centerX;
            mCenterY = centerY;
        }

        public void setRadius(int radius) {
            mRadius = radius;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean consumedEvent = false;
            // Only the faster axis counts: a fling is horizontal when its x speed exceeds its y
            // speed. The fling must also beat the minimum velocity on that axis.
            boolean isHorizontalMotion = Math.abs(velocityX) > Math.abs(velocityY);
            if (!isHorizontalMotion && Math.abs(velocityY) > mMinimumFlingVelocity) {
                // vertical fling is ignored
            } else if (isHorizontalMotion && Math.abs(velocityX) > mMinimumFlingVelocity) {
                consumedEvent = true;
                // Flings that start near a side edge open the contact list when moving right and
                // close it when moving left. Elsewhere, a rightward fling posts
                // TrackMoveEvent.DOWN and a leftward one posts TrackMoveEvent.UP.
                if (isInSideEdge(e1)) {
                    if (velocityX > 0) {
                        BusHolder.getInstance().post(ContactListSwipeEvent.OPEN);
                    } else {
                        BusHolder.getInstance().post(ContactListSwipeEvent.CLOSE);
                    }
                } else {
                    if (velocityX > 0) {
                        BusHolder.getInstance().post(TrackMoveEvent.DOWN);
                    } else {
                        BusHolder.getInstance().post(TrackMoveEvent.UP);
                    }
                }
            }
            // A false result lets onContainerTouch offer the same event to the rotation detector.
            return consumedEvent;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (isInCircle(e)) {
                BusHolder.getInstance().post(new PlayToggleEvent());
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (isInCircle(e)) {
                BusHolder.getInstance().post(new PlayToggleEvent(true));
            }
        }

        /**
         * Treats twice the centre x as the width, so the outer tenth on each side counts as an
         * edge. With a centre x of 500, a start x below 100 or above 900 qualifies.
         */
        private boolean isInSideEdge(MotionEvent e) {
            float x = e.getX();
            boolean isLeftEdge = (x < 0.1 * (mCenterX * 2));
            boolean isRightEdge = (x > (mCenterX * 2) * 0.9);
            return (isLeftEdge || isRightEdge);
        }

        /**
         * Compares the Euclidean distance from the stored centre with the stored radius; a point
         * exactly on the circle counts as outside.
         */
        private boolean isInCircle(MotionEvent e) {
            float xTouch = e.getX() - mCenterX;
            float yTouch = e.getY() - mCenterY;
            return Math.sqrt((xTouch * xTouch) + (yTouch * yTouch)) < mRadius;
        }
    }
}
