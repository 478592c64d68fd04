/*
 * Turns phone tilt into a measurement. startMeasuring registers one listener for accelerometer and
 * magnetometer events. Each event stores its values and calls updateOrientation, which captures
 * one pitch angle only when requestRecord has armed it. recordAngle collects two captures in
 * horizontal mode and three otherwise, and computeResult converts them with calcOffset and
 * calcAngle into an MsResult for the listener. The flags firstSet, thirdSet and recording carry
 * state between these calls, and resetState starts a new sequence.
 */
package app.filepath;

import static app.strings.StringDecoder.decode;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.bw.ui_measure.data.MsResult;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AngleMeasurer {

    /**
     * Used by computeResult for calcOffset, and divided by 100 as the base that calcLowAngle and
     * calcHighAngle adjust.
     */
    public int deviceHeight = 175;
    /**
     * True needs two captures (reference, target); false adds a middle capture whose converted
     * value is subtracted from the target's.
     */
    public boolean horizontalMode = true;
    /**
     * Both this and geomagnetic must be non-null before updateOrientation does anything, so no
     * capture happens until each sensor has reported once.
     */
    public float[] gravity;
    public float[] geomagnetic;
    public SensorEventListener sensorListener;
    /**
     * Rounded to two decimals on capture and made non-negative in computeResult; secondAngle keeps
     * its old value in horizontal mode.
     */
    public float firstAngle, secondAngle, latestAngle;
    public boolean firstSet, thirdSet, recording;
    public ResultListener resultListener;
    public Context context;

    public AngleMeasurer(Context context) {
        this.context = context;
        init();
    }

    public interface ResultListener {
        void onResult(MsResult result);
    }

    /**
     * The first call stores the reference. After that, horizontal mode computes on every call,
     * while vertical mode stores the middle angle first and computes from the third call on. The
     * flags stay set, so later captures reuse the same reference until resetState.
     */
    public void recordAngle(float angle) {
        // Half-up to two decimals, e.g. 47.346 becomes 47.35.
        angle = BigDecimal.valueOf(angle).setScale(2, RoundingMode.HALF_UP).floatValue();
        if (!firstSet) {
            firstAngle = angle;
            firstSet = true;
        } else {
            if (horizontalMode) {
                latestAngle = angle;
                computeResult();
            } else {
                if (!thirdSet) {
                    secondAngle = angle;
                    thirdSet = true;
                } else {
                    latestAngle = angle;
                    computeResult();
                }
            }
        }
    }

    /** Name DistanceHeightActivity uses for {@link #requestRecord()}. */
    public void recordPoint() {
        requestRecord();
    }

    /** Name NewDistanceHeightActivity uses for {@link #requestRecord()}. */
    public void startScan() {
        requestRecord();
    }

    /**
     * Arms one capture, which the next sensor event that finds both arrays set takes and then
     * clears. Calls made while a capture is pending are ignored.
     */
    public void requestRecord() {
        if (recording)
            return;

        recording = true;
    }

    public float[] getGravity() {
        return gravity;
    }

    public int getDeviceHeight() {
        return deviceHeight;
    }

    // tan(angle) * height / 100, rounded to two decimals
    public final float calcOffset(int height, float angle) {

        // Dividing by ten twice is exact in BigDecimal, so it cannot fail on a non-terminating
        // quotient. For example, height 175 at 30 degrees gives 0.57735 × 175 / 100 ≈ 1.01; near
        // 90 degrees the tangent grows without bound.
        BigDecimal height1 = new BigDecimal(height);
        BigDecimal tan = BigDecimal.valueOf(Math.tan(Math.toRadians(angle)));
        return tan.multiply(height1).divide(BigDecimal.TEN).divide(BigDecimal.TEN).setScale(2, RoundingMode.HALF_UP).floatValue();

    }

    public boolean isHorizontalMode() {
        return horizontalMode;
    }

    /**
     * For angles up to 90, scales the offset by tan(90 - angle) and subtracts it from deviceHeight
     * / 100. For example, offset 1.01 at 60 degrees gives 0.58, and with height 175 the result is
     * 1.75 - 0.58 = 1.17.
     */
    public final float calcLowAngle(float offset, float angle) {

        angle = 90 - angle;
        BigDecimal offset1 = BigDecimal.valueOf(offset);
        BigDecimal angle1 = BigDecimal.valueOf(Math.tan(Math.toRadians(angle)));
        offset = angle1.multiply(offset1).setScale(2, RoundingMode.HALF_UP).floatValue();
        Log.d(decode("", ""), decode("", "") + offset);

        BigDecimal height = new BigDecimal(deviceHeight);
        // This local shadows the field, so from here deviceHeight means the field divided by 100.
        BigDecimal deviceHeight = height.divide(BigDecimal.TEN).divide(BigDecimal.TEN);
        float finalAngle = deviceHeight.subtract(BigDecimal.valueOf(offset)).setScale(2, RoundingMode.HALF_UP).floatValue();
        Log.d(decode("", ""), decode("", "") + finalAngle);
        return finalAngle;
    }

    /**
     * For angles above 90, scales the offset by tan(angle - 90) and adds it. For example, offset
     * 1.01 at 120 degrees gives 0.58, so 1.75 + 0.58 = 2.33.
     */
    public final float calcHighAngle(float offset, float angle) {

        angle = angle - 90;
        BigDecimal offset1 = BigDecimal.valueOf(offset);
        BigDecimal angle1 = BigDecimal.valueOf(Math.tan(Math.toRadians(angle)));
        offset = angle1.multiply(offset1).setScale(2, RoundingMode.HALF_UP).floatValue();
        Log.d(decode("", ""), decode("", "") + offset);

        BigDecimal height = new BigDecimal(deviceHeight);
        BigDecimal deviceHeight = height.divide(BigDecimal.TEN).divide(BigDecimal.TEN);
        float finalAngle = deviceHeight.add(BigDecimal.valueOf(offset)).setScale(2, RoundingMode.HALF_UP).floatValue();
        decode("", "");
        Log.d(decode("", ""), decode("", "") + finalAngle);

        return finalAngle;
    }

    public final float calcAngle(float offset, float angle) {
        // Exactly 90 goes low, where tan(0) is zero and the result is just deviceHeight / 100.
        if (angle <= 90) {
            return calcLowAngle(offset, angle);
        } else {
            return calcHighAngle(offset, angle);
        }
    }


    public float[] getGeomagnetic() {
        return geomagnetic;
    }


    public final void init() {
        createListener();
    }

    public final void createListener() {

        // One listener serves both sensor types; every event, of either type, replaces its array
        // and then attempts an orientation update.
        sensorListener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    setGravity(event.values);
                }

                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    setGeomagnetic(event.values);
                }
                updateOrientation();
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    // Converts the pitch to degrees and records it once per requestRecord()
    public void updateOrientation() {
        if (gravity != null && geomagnetic != null) {
            float rotation[] = new float[9];
            float orientation[] = new float[3];

            SensorManager.getRotationMatrix(rotation,
                    null, gravity, geomagnetic);
            SensorManager.getOrientation(rotation, orientation);
            // getOrientation gives pitch in radians, and recordAngle and the calc methods work in
            // degrees.
            orientation[1] = (float) Math.toDegrees(orientation[1]);
            // pitch only spans -90..90: with the screen facing down (rotation[8] < 0) the camera points above the
            // horizon, so the angle from straight down is 180 - |pitch| (0 = down, 90 = level, >90 = up)
            if (rotation[8] < 0) orientation[1] = 180f - Math.abs(orientation[1]);
            // The flag is cleared only after recordAngle returns, so a requestRecord made from
            // inside the result callback is ignored.
            if (recording) {
                recordAngle(orientation[1]);
                recording = false;
            }
        }
    }
    /**
     * Makes the next capture the new reference; stored angles and any pending request are left
     * untouched.
     */
    public void resetState() {
        firstSet = false;
        thirdSet = false;
    }

    public void setGravity(float[] gravity) {
        this.gravity = gravity;
    }

    public void setDeviceHeight(int height) {
        this.deviceHeight = height;
    }

    public void setHorizontalMode(boolean mode) {
        this.horizontalMode = mode;
    }

    public void setGeomagnetic(float[] geomagnetic) {
        this.geomagnetic = geomagnetic;
    }

    public final void computeResult() {
        firstAngle = Math.abs(firstAngle);
        latestAngle = Math.abs(latestAngle);
        secondAngle = Math.abs(secondAngle);

        decode("", "");
        decode("", "");
        decode("", "");
        decode("", "");
        decode(horizontalMode ? "" : "", "");
        decode("", "");

        float offset = calcOffset(deviceHeight, firstAngle);

        decode("", "");

        // Horizontal mode subtracts nothing. For example, reference 30 and target 120 at height
        // 175 give 2.33, while a vertical middle angle of 60 (1.17) gives 2.33 - 1.17 = 1.16.
        float measuredAngle = horizontalMode ? 0 : calcAngle(offset, secondAngle);
        float targetAngle = calcAngle(offset, latestAngle);

        BigDecimal target = BigDecimal.valueOf(targetAngle);
        BigDecimal measured = BigDecimal.valueOf(measuredAngle);

        float angle = target.subtract(measured).setScale(2, RoundingMode.HALF_UP).floatValue();

        decode("", "");
        decode("", "");

        // Arguments go latest, second, first, offset, height, difference; without a listener the
        // result is dropped.
        MsResult result = new MsResult(latestAngle, secondAngle, firstAngle, offset, deviceHeight, angle);
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    /**
     * Registers the listener built in the constructor for both sensors at the normal rate; a
     * capture still needs requestRecord or one of its aliases.
     */
    public void startMeasuring(ResultListener listener) {
        this.resultListener = listener;
        SensorManager sensorManager = context.getSystemService(SensorManager.class);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        Sensor magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(sensorListener, magneticField, SensorManager.SENSOR_DELAY_NORMAL);
    }

}
