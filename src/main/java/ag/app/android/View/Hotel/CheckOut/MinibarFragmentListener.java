/*
 * Holds two untyped values and implements four unrelated callback interfaces, each method reading
 * the values as the pair given to one particular constructor. The stepper callback recalculates a
 * minibar total, the minus-button callback adjusts room-filter guest steppers, the critical
 * section loads an event batch, and the schedule callback completes a task. Calling a method on an
 * instance built by another constructor makes its casts throw ClassCastException.
 */
package ag.app.android.View.Hotel.CheckOut;

import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Utils.Utils;
import ag.app.android.View.BookAStay.BookAStay.BookAStayFilterAdapter;
import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment;
import ag.app.android.View.Components.AgDoubleStepper;
import ag.app.android.View.Components.AgSingleStepper;
import ag.app.android.View.Components.MinibarItem;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;

public final /* synthetic */ class MinibarFragmentListener implements AgSingleStepper.AgStepperListener, BookAStayFilterAdapter.MinusButtonAdapterListener, SynchronizationGuard.CriticalSection, TransportScheduleCallback {
    /**
     * Holds the first argument of whichever constructor ran.
     */
    public final /* synthetic */ Object f$0;
    /**
     * Holds the second argument of whichever constructor ran.
     */
    public final /* synthetic */ Object f$1;

    public MinibarFragmentListener(RoomFilterSheetFragment fragment, BookAStayFilter filter) {
        this.f$0 = fragment;
        this.f$1 = filter;
    }

    public MinibarFragmentListener(MinibarFragment fragment, MinibarItem item) {
        this.f$0 = fragment;
        this.f$1 = item;
    }

    public MinibarFragmentListener(Uploader uploader, TransportContext transportContext) {
        this.f$0 = uploader;
        this.f$1 = transportContext;
    }

    public MinibarFragmentListener(TaskCompletionSource taskCompletionSource, CrashlyticsReportWithSessionId report) {
        this.f$0 = taskCompletionSource;
        this.f$1 = report;
    }

    /**
     * Expects the Uploader and TransportContext pair and returns the batch its event store loads
     * for that context.
     */
    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.f$0;
        TransportContext transportContext = (TransportContext) this.f$1;
        return uploader.eventStore.loadBatch(transportContext);
    }

    /**
     * Expects the MinibarFragment and MinibarItem pair; a value of zero hides that row's stepper,
     * and the total is recalculated for any value.
     */
    @Override
    public final void onValueChanged(int i) {
        MinibarFragment fragment = (MinibarFragment) this.f$0;
        MinibarItem item = (MinibarItem) this.f$1;
        if (i == 0) {
            item.isStepperVisible(false);
        }
        fragment.calculateTotal();
    }

    /**
     * Expects the RoomFilterSheetFragment and BookAStayFilter pair and does nothing for a null
     * filter, an empty room list or zero adults. Index 1 lowers adults, 2 lowers young children
     * and 3 lowers children, each to the filter's count minus one, not the stepper's value. With 2
     * adults in the filter and index 1, adults becomes 1.
     */
    @Override
    public final void onMinusButtonInAdapterClicked(int i) {
        RoomFilterSheetFragment fragment = (RoomFilterSheetFragment) this.f$0;
        BookAStayFilter bookAStayFilter = (BookAStayFilter) this.f$1;
        if (bookAStayFilter != null && !Utils.isCollectionEmpty(bookAStayFilter.getRoomFilterList()) && bookAStayFilter.getAdults() != 0) {
            // Changes only happen while the three stepper values sum to at most 41.
            if (fragment.binding.crsAdultsSingleStep.getValue() + fragment.binding.crsChildrenDoubleStep.getValue1() + fragment.binding.crsChildrenDoubleStep.getValue2() <= 41) {
                if (i == 1) {
                    fragment.binding.crsAdultsSingleStep.setValue(bookAStayFilter.getAdults() - 1);
                } else if (i != 2) {
                    if (i == 3) {
                        fragment.binding.crsChildrenDoubleStep.setValues(fragment.binding.crsChildrenDoubleStep.getValue1(), bookAStayFilter.getChildren() - 1);
                    }
                } else {
                    fragment.binding.crsChildrenDoubleStep.setValues(bookAStayFilter.getYoungChildren() - 1, fragment.binding.crsChildrenDoubleStep.getValue2());
                }
                // Other indexes change no values but still refresh the highlights below from the
                // current totals.
                int value = fragment.binding.crsAdultsSingleStep.getValue() + fragment.binding.crsChildrenDoubleStep.getValue1() + fragment.binding.crsChildrenDoubleStep.getValue2();
                // Once the guest sum reaches the adults stepper's maximum, every plus sign is
                // dimmed; below it, all are highlighted.
                if (value >= fragment.binding.crsAdultsSingleStep.getMaxValue()) {
                    fragment.binding.crsAdultsSingleStep.highlightPlusSign(Boolean.FALSE);
                    fragment.binding.crsChildrenDoubleStep.highlightPlusSign(0, false);
                    fragment.binding.crsChildrenDoubleStep.highlightPlusSign(1, false);
                } else {
                    fragment.binding.crsAdultsSingleStep.highlightPlusSign(Boolean.TRUE);
                    fragment.binding.crsChildrenDoubleStep.highlightPlusSign(0, true);
                    fragment.binding.crsChildrenDoubleStep.highlightPlusSign(1, true);
                }
                // Each minus sign is highlighted only while its value is above that stepper's
                // minimum.
                fragment.binding.crsAdultsSingleStep.highlightMinusSign(fragment.binding.crsAdultsSingleStep.getValue() > fragment.binding.crsAdultsSingleStep.getMinValue());
                fragment.binding.crsChildrenDoubleStep.highlightMinusSign(0, fragment.binding.crsChildrenDoubleStep.getValue1() > fragment.binding.crsChildrenDoubleStep.getMinValue());
                fragment.binding.crsChildrenDoubleStep.highlightMinusSign(1, fragment.binding.crsChildrenDoubleStep.getValue2() > fragment.binding.crsChildrenDoubleStep.getMinValue());
            }
        }
    }

    /**
     * Expects the TaskCompletionSource and report pair; a scheduling error fails the task,
     * otherwise the task completes with the report.
     */
    @Override
    public final void onSchedule(Exception exc) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.f$0;
        CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) this.f$1;
        CrashlyticsReportJsonTransform transform = DataTransportCrashlyticsReportSender.TRANSFORM;
        if (exc != null) {
            taskCompletionSource.trySetException(exc);
        } else {
            taskCompletionSource.trySetResult(report);
        }
    }
}
