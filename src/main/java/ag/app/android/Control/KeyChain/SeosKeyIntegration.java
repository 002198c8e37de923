/*
 * Handles the mobile-key library's reader and HCE callbacks for a door unlock attempt, and reports
 * progress to an optional room-key bottom sheet and to the injected logger. When a reader
 * connection opens, the class records a timestamp, vibrates and, if the scan's root opening
 * trigger is started and the reader is in proximity range, asks the controller to open it. The
 * closed and failed callbacks then choose between doorUnlocked and an error shown on the sheet,
 * and most outcomes end in stopScanningLockDevices. That method releases the single-permit
 * scanning semaphore, cancels the delayed stop task and stops an active scan. StopScanningHandler
 * stops scanning after 20 seconds, and CoolDownTask polls the unlock counter to show a countdown
 * until it reaches zero.
 */
package ag.app.android.Control.KeyChain;

import ag.app.android.Control.KeyChain.PayloadHelper.DetailedDidNotUnlockReason;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.View.Base.CoolDownFinishedRunnable;
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;

import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.ble.ScanMode;
import com.assaabloy.mobilekeys.api.hce.HceConnectionListener;

import java.util.HashMap;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;
import javax.inject.Singleton;

import apdu.CancelVibrationRunnable;

/**
 * Scoped as a singleton for injection, so the semaphore, sheet reference and tasks below are
 * shared by every holder of this object.
 */
@Singleton
public class SeosKeyIntegration implements HceConnectionListener, ReaderConnectionListener
{
    public RoomKeyBottomSheetFragment roomKeyBottomSheetFragment;
    @Inject public AGLogger logger;
    /**
     * Delayed stop task; stopScanningLockDevices cancels it so a finished session does not trigger
     * a second stop.
     */
    public StopScanningHandler stopScanningHandler=null;
    /**
     * One permit; each stopScanningLockDevices call releases it, whatever the outcome of the
     * session.
     */
    public final Semaphore scanningSemaphore= new Semaphore(1);
    public ReaderConnectionController readerConnectionController=null;
    @Inject public DoorUnlockCounter doorUnlockCounter;
    public CoolDownTask coolDownTask=null;

    @Inject
    public SeosKeyIntegration()
    {
    }


    /**
     * Returns false while no controller has been set, so callers need no null check of their own.
     */
    public boolean isScanning(){
       return readerConnectionController!=null && readerConnectionController.isScanning();
    }

    @Override
    public void onHceSessionOpened() {
        Log.d("roomkeytest","HCE opened");

    }

    @Override
    public void onHceSessionClosed(int i) {
        Log.d("roomkeytest","HCE closed");
    }

    @Override
    public void onHceSessionInfo(ReaderConnectionInfoType readerConnectionInfoType) {

    }


    /**
     * Records the current time in the unlock counter whether or not a sheet is attached, then
     * vibrates and passes the counter value and the reader RSSI to the sheet before trying to
     * open.
     */
    @Override
    public void onReaderConnectionOpened(Reader reader, OpeningType openingType) {

        if(roomKeyBottomSheetFragment!=null)
        {
            roomKeyBottomSheetFragment.addAdditionalSupportInformation("LatestSessionState","DoorConnected");
            roomKeyBottomSheetFragment.presenter.postDoorUnlockSession("DoorConnected");

        }
        doorUnlockCounter.insertTimeStampCount(System.currentTimeMillis());
        vibrate();
        String logText="Connection opened - scanning too frequently";
        Log.d("roomkeytest", logText);
        if (reader!=null)
        {
            logText="Door reader information: "+reader.toString();
            Log.d("roomkeytest", logText);

            logger.logI(String.format("%s: %s","SeosKeyTag","Door reader information: "+reader.toString()));
            if(roomKeyBottomSheetFragment!=null)
            {
                roomKeyBottomSheetFragment.doorUnlockCount(doorUnlockCounter.getDoorUnlockCount());
                roomKeyBottomSheetFragment.showUnlockingDoors(reader.rssi());
            }
        }
        // The controller is dereferenced without a null check, so it must be set before the
        // library delivers this callback; when the root trigger is not started, the connection is
        // left alone.
        if (readerConnectionController.getScanConfiguration().getRootOpeningTrigger().isStarted()) {
            if (reader==null)
            {
                Log.d("roomkeytest", "No reader");

            }
            else {
                Log.d("roomkeytest","reader"+reader);
                // Only proximity openings are attempted, and only when the reader reports that it
                // is in range for that type.
                OpeningType openingType1= OpeningType.PROXIMITY;
                if(reader.isInRange(openingType1))
                {
                    readerConnectionController.openReader(reader,openingType1);
                }

            }
        }
    }

    /**
     * A SUCCESS status alone is not taken as an unlock when a status payload is present, because
     * the payload's flag decides; a missing or empty payload counts as unlocked.
     */
    @Override
    public void onReaderConnectionClosed(Reader reader, OpeningResult openingResult)
    {
        String errorMessage = "openingstatus " + openingResult.getOpeningStatus() + " - scanning too frequently";
        Log.d("roomkeytest", errorMessage);
        if (openingResult.getOpeningStatus().equals(OpeningStatus.SUCCESS))
        {
            DetailedDidNotUnlockReason reason= DetailedDidNotUnlockReason.NotApplicable;
            byte[] payload=openingResult.getStatusPayload();
            if(payload != null && payload.length>0){

                // Repeats the enclosing test, so it is true here and the flag below is always
                // read.
                boolean shouldUnlock= payload!=null && payload.length>0;
                // The flag is parsed in base 10, unlike the hex reason: "1" unlocks, while "0"
                // falls through to the reason lookup.
                if(shouldUnlock){
                    // a positive unlock flag in the status payload means the door opened
                    shouldUnlock= Integer.parseInt(PayloadHelper.partialResult(payload,1,1))>0;
                }

                if(shouldUnlock){
                    doorUnlocked();
                }
                else{
                    // otherwise the payload carries the detailed reason as hex
                    byte[] additionalInfo=payload;
                    // An empty partial result leaves the reason at NotApplicable; otherwise it is
                    // parsed in base 16, so "0A" becomes 10 before
                    // DetailedDidNotUnlockReason.fromInt, and non-hex text throws
                    // NumberFormatException.
                    String subByteResult= PayloadHelper.partialResult(additionalInfo,9,2);
                    if(subByteResult.length()>0)
                        reason=DetailedDidNotUnlockReason.fromInt(Integer.parseInt(subByteResult,16));
                    logger.logE(String.format("%s: %s%s","SeosKeyTag","failed to unlock door, reason:",reason.toString()));
                }
            }
            else {
                doorUnlocked();
            }
        }
        else
            {
                // Any status other than SUCCESS shows the generic message on the sheet and logs
                // the status name.
                if(roomKeyBottomSheetFragment!=null)
                {
                    String failureMessage ="Failed to unlock";
                    roomKeyBottomSheetFragment.doorUnlockedError(failureMessage);
                }
                logger.logE(String.format("%s: %s","SeosKeyTag",openingResult.getOpeningStatus().toString()));
            }

            // Runs for every outcome, releasing the semaphore and stopping any active scan.
            stopScanningLockDevices();

    }

    /**
     * Maps the failure status to a user message; the four reader, tap and motion statuses keep the
     * generic text. All of this, including the SUCCESS shortcut, sits inside the sheet null check,
     * so with no sheet only the scan is stopped.
     */
    @Override
    public void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus) {
        String failureMessage="Failed to unlock";
        if(roomKeyBottomSheetFragment!=null)
        {
            switch (openingStatus) {
                case READER_ANTI_PASSBACK:
                case READER_FAILURE:
                case TAP_NOT_SUPPORTED:
                case MOTION_NOT_SUPPORTED:
                    break;

                case BLUETOOTH_COMMUNICATION_FAILED:
                    failureMessage=failureMessage="Bluetooth communication failed when trying to open the door";
                    break;

                case TIMED_OUT:
                    failureMessage="Time out failure when trying to open the door";
                    break;
                case REJECTED:
                    failureMessage="Reader rejected your key";
                    break;
                case BUSY:
                    failureMessage="Reader is too busy to unlock the door";
                    break;
                // SUCCESS reported here counts as an unlock and returns early, so this callback
                // does not stop scanning in that case.
                case SUCCESS:
                    doorUnlocked();
                    return;
                case OUT_OF_RANGE:
                    failureMessage="Reader is out of range";
                    break;
            }


            if(roomKeyBottomSheetFragment!=null)
            {
                // Vibrates for 100 ms, then posts a cancel 200 ms later on a Handler bound to the
                // calling thread's Looper, so this must run on a thread that has one.
                Vibrator vibrator= (Vibrator) roomKeyBottomSheetFragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(100);
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new CancelVibrationRunnable(vibrator), 200);
            }
            String logText="Failed to unlock reason: "+openingStatus.name();
            Log.d("roomkeytest", logText);

            logger.logE(String.format("%s: %s%s","SeosKeyTag","Failed to unlock door, reason: ",failureMessage));
            roomKeyBottomSheetFragment.doorUnlockedError(failureMessage);
        }

        stopScanningLockDevices();
    }

    /**
     * Both the vibration and the success metric need an attached sheet; without one, only the
     * debug log line is written.
     */
    public final void doorUnlocked() {
        vibrate();
        if(roomKeyBottomSheetFragment!=null)
        {
            roomKeyBottomSheetFragment.doorUnlocked();
            // Double-brace initialisation makes an anonymous HashMap subclass that also keeps a
            // reference to this instance.
            HashMap<String,Integer> metric=new HashMap<String,Integer>()
            {{
                put("CommunicatedWithDoorSuccessful",1);
            }};
            logger.withMetricI(metric);
        }
        Log.d("roomkeytest", "Unlocked Door");

    }

    /**
     * Releases the semaphore and cancels the delayed task before any other check, so both happen
     * even when the library is not initialised or no scan is running.
     */
    public void stopScanningLockDevices()
    {

        String logText="scanningSemaphore.release";
        Log.d("roomkeytest", logText);
        scanningSemaphore.release();
        // cancel(true) interrupts the 20-second sleep, and a cancelled AsyncTask skips
        // onPostExecute, so the task does not call back here a second time.
        if(stopScanningHandler!=null)
            stopScanningHandler.cancel(true);

        if(MobileKeysApi.getInstance().isInitialized())
        {
            if(isScanning()) {
                if (readerConnectionController == null)
                    readerConnectionController = MobileKeysApi.getInstance().getReaderConnectionController();
                // Leaves the scan configuration in performance mode with high RSSI sensitivity
                // after the stop.
                readerConnectionController.getScanConfiguration().setScanMode (ScanMode.OPTIMIZE_PERFORMANCE);
                readerConnectionController.getScanConfiguration().setRssiSensitivity (RssiSensitivity.HIGH);
                readerConnectionController.stopScanning();

                if (roomKeyBottomSheetFragment != null)
                {
                    roomKeyBottomSheetFragment.addAdditionalSupportInformation("LatestSessionState","ScanningStopped");
                    roomKeyBottomSheetFragment.presenter.postDoorUnlockSession("ScanningStopped");

                }
                logText="Stopped scanning";
                Log.d("roomkeytest", logText);


                logger.logI(String.format("%s: %s","SeosKeyTag",logText));
            }
        }
    }

    /**
     * Sleeps 20000 ms in the background, then stops scanning from onPostExecute on the main
     * thread; an interrupt is only printed, and the task then returns at once.
     */
    public class StopScanningHandler extends AsyncTask<Void, Void, Void>
    {
        @Override
        public Void doInBackground(Void... voids) {
            try {
                Thread.sleep(20000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void arg) {
           stopScanningLockDevices();
        }

    }

    public final void vibrate() {
        if(roomKeyBottomSheetFragment!=null)
        {
            Vibrator vibrator= (Vibrator) roomKeyBottomSheetFragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
        }
    }

    /**
     * Polls the unlock counter every 600 ms in the background until getSecondsFromFirstCount
     * returns 0. Progress is published before each sleep so the sheet shows the remaining seconds.
     * If the count is 0 at the start, the task returns without any progress, though onPostExecute
     * still posts CoolDownFinishedRunnable.
     */
    public class CoolDownTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Public handle on the enclosing integration for code that holds this task.
         */
        public final SeosKeyIntegration outer = SeosKeyIntegration.this;

        @Override
        public Void doInBackground(Void... voids) {
            long coolDownSeconds= doorUnlockCounter.getSecondsFromFirstCount();
            if(coolDownSeconds==0){
                return null;
            }
            do{
                try {
                    publishProgress();
                    Thread.sleep(600L);
                    // The return value is ignored; the loop condition depends only on the seconds
                    // read next.
                    doorUnlockCounter.getDoorUnlockCount();
                    coolDownSeconds= doorUnlockCounter.getSecondsFromFirstCount();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            while(coolDownSeconds!=0);

            return null;
        }

        @Override
        public void onProgressUpdate(Void... args) {
            // Runs on the UI thread and reads the counter again rather than receiving a value from
            // doInBackground.
            if(roomKeyBottomSheetFragment!=null)
                roomKeyBottomSheetFragment.showCoolDownPeriod(doorUnlockCounter.getSecondsFromFirstCount());
        }

        @Override
        public void onPostExecute(Void result) {
            if(roomKeyBottomSheetFragment!=null)
            {
                // The Handler binds to the Looper of the thread running onPostExecute, so the
                // runnable is queued after the current main-thread work.
                android.os.Handler handler = new android.os.Handler();
                handler.post(new CoolDownFinishedRunnable(this));
            }
        }
    }
}
