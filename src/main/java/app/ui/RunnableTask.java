/*
 * Bundles many small deferred actions behind one Runnable. run switches on kind, casts payload to
 * the type that kind expects and performs a single step, so each kind must be paired with a
 * matching payload or the cast throws ClassCastException. Kinds 0 to 8 play sound 6 in a dialog's
 * or fragment's context; NumberPickerDialog posts kind 0. Kinds 9 to 12 act on an image request
 * manager, a bottom sheet, a selectable list and a toolbar. Kinds 13 to 28 drive tracing, channel,
 * call, transport and backoff work. Any other kind hides a FastScroller.
 */
package app.ui;

import common.BackoffUpdate;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import sheet.BottomSheetBehavior;

import glide.RequestManager;

import java.io.IOException;
import java.net.Socket;
import java.util.Set;
import java.util.logging.Level;

import widget.SelectableList;

import rpc.ConnectivityState;
import rpc.Marker;
import rpc.RpcStatus;

import channel.Backoff;
import channel.CallTask;
import channel.ChannelCallback;
import channel.ChannelRunnable;
import channel.ChannelTask;
import channel.ClientTransport;
import channel.CommitTask;
import channel.DeadlineTask;
import channel.ListenerTask;
import channel.ManagedChannel;
import channel.RetryableCall;
import channel.ScheduledTask;
import channel.Subchannel;
import channel.SubchannelHandle;
import channel.Substream;
import channel.TaskRunnable;

import transport.ExceptionHandler;
import transport.SinkWriter;
import transport.Transport;
import transport.WriteTask;

import buffer.Buffer;
import buffer.Sink;

import trace.TaskScope;
import trace.Tracer;

import scrollbar.FastScroller;

import holder.Reference;

import usage.InUseTracker;

import androidx.customview.widget.ViewDragHelper;

import sheet.SettleRunnable;

import services.AnalyticsTracker;

/** Runs one of several deferred actions on {@code payload}, chosen by {@code kind}. */
public final class RunnableTask implements Runnable {
    /**
     * Its runtime type must match what the branch for kind casts to.
     */
    public final Object payload;
    public final int kind;

    public RunnableTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kinds 0 to 8 do the same thing and differ only in the cast that reaches getContext.
            case 0:
                AnalyticsTracker.getInstance().playSound(((NumberPickerDialog) payload).getContext(), 6);
                return;
            case 1:
                AnalyticsTracker.getInstance().playSound(((PlayerOfferDialog) payload).getContext(), 6);
                return;
            case 2:
                AnalyticsTracker.getInstance().playSound(((CountrySelectDialog) payload).getContext(), 6);
                return;
            case 3:
                AnalyticsTracker.getInstance().playSound(((SelectManagerDialog) payload).getContext(), 6);
                return;
            case 4:
                AnalyticsTracker.getInstance().playSound(((ManagerOptionsDialog) payload).getContext(), 6);
                return;
            case 5:
                AnalyticsTracker.getInstance().playSound(((TeamDetailFragment) payload).getContext(), 6);
                return;
            case 6:
                AnalyticsTracker.getInstance().playSound(((PlayerOfferDialog2) payload).getContext(), 6);
                return;
            case 7:
                AnalyticsTracker.getInstance().playSound(((TransferTypeDialog) payload).getContext(), 6);
                return;
            case 8:
                AnalyticsTracker.getInstance().playSound(((PlayerOfferDialog3) payload).getContext(), 6);
                return;
            case 9:
                // Registers the request manager as a listener on its own lifecycle, deferred until
                // this runnable runs.
                RequestManager target = (RequestManager) payload;
                target.lifecycle.addListener(target);
                return;
            case 10:
                SettleRunnable settleRunnable = (SettleRunnable) payload;
                // The runnable is marked as no longer posted before any work starts. If the drag
                // helper is still settling, settleTo is called again with the same target state.
                // Once settling ends, the target state is committed only if the behavior is still
                // in state 2.
                settleRunnable.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleRunnable.behavior;
                ViewDragHelper dragHelper = bottomSheetBehavior.viewDragHelper;
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    settleRunnable.settleTo(settleRunnable.targetState);
                    return;
                } else {
                    if (bottomSheetBehavior.state == 2) {
                        bottomSheetBehavior.setStateInternal(settleRunnable.targetState);
                        return;
                    }
                    return;
                }
            case 11:
                SelectableList selectableList = (SelectableList) payload;
                // The pending runnable reference is cleared before the drawable state refresh.
                selectableList.pendingRunnable = null;
                selectableList.drawableStateChanged();
                return;
            case 12:
                Toolbar toolbar = (Toolbar) payload;
                // Opens the toolbar's overflow menu.
                toolbar.showOverflowMenu();
                return;
            case 13:
                TaskRunnable taskRunnable = (TaskRunnable) payload;
                try {
                    // Runs the action inside a tracer task. If the action throws, any error from
                    // touching Tracer.TASK is attached as suppressed before the original error is
                    // rethrown. The outer catch hands every throwable to onFailure, which casts
                    // the payload to WriteTask, so failing payloads must be WriteTask instances.
                    Tracer.startTask();
                    TaskScope scope;
                    try {
                        scope = Tracer.TASK;
                        scope.getClass();
                        taskRunnable.action.execute();
                    } catch (Throwable error) {
                        try {
                            Tracer.TASK.getClass();
                        } catch (Throwable suppressed) {
                            error.addSuppressed(suppressed);
                        }
                        throw error;
                    }
                    scope.getClass();
                } catch (Throwable failure) {
                    ((WriteTask) taskRunnable).onFailure(failure);
                }
                return;
            case 14:
                ((ListenerTask) payload).listener.onComplete();
                return;
            case 15:
                ((CallTask) payload).call.start();
                return;
            case 16:
                // Both the subchannel's shutdownTask and its shutdownTransport are cleared before
                // the saved transport is shut down. The transport is shut down with an UNAVAILABLE
                // status.
                Subchannel closedSubchannel = (Subchannel) ((ChannelRunnable) payload).owner;
                ClientTransport transportToClose = closedSubchannel.shutdownTransport;
                closedSubchannel.shutdownTask = null;
                closedSubchannel.shutdownTransport = null;
                transportToClose.shutdown(RpcStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
                return;
            case 17:
                Reference reference = (Reference) payload;
                ((ManagedChannel) reference.value).exitIdleMode();
                return;
            case 18:
                ManagedChannel idleChannel = (ManagedChannel) payload;
                // With no balancer, nothing happens. Otherwise the resolver is shut down, delayed
                // transport is reprocessed with null, the channel moves to IDLE, and the checks
                // below decide whether to leave idle at once.
                if (idleChannel.balancer == null) {
                    return;
                }
                idleChannel.shutdownResolver(true);
                idleChannel.delayedTransport.reprocess(null);
                idleChannel.logger.log(2, "Entering IDLE state");
                idleChannel.stateManager.setState(ConnectivityState.IDLE);
                Object[] inUseCandidates = {idleChannel.pendingCalls, idleChannel.delayedTransport};
                InUseTracker inUseTracker = idleChannel.inUseTracker;
                inUseTracker.getClass();
                // If either the pending calls or the delayed transport is still in use, the
                // channel exits idle mode immediately. The first match returns, so exitIdleMode
                // runs at most once.
                for (int index = 0; index < 2; index++) {
                    Object candidate = inUseCandidates[index];
                    if (((Set) inUseTracker.inUseObjects).contains(candidate)) {
                        idleChannel.exitIdleMode();
                        return;
                    }
                }
                return;
            case 19:
                ManagedChannel callbackChannel = ((ChannelCallback) payload).channel;
                // checkThread runs before timer state is read. The idle timer is rescheduled only
                // while timerActive is true.
                callbackChannel.syncContext.checkThread();
                if (callbackChannel.timerActive) {
                    callbackChannel.idleTimer.reschedule();
                    return;
                }
                return;
            case 20:
                ((ChannelTask) payload).target.handle();
                return;
            case 21:
                SubchannelHandle subchannelHandle = (SubchannelHandle) payload;
                Subchannel subchannel = subchannelHandle.subchannel;
                RpcStatus shutdownStatus = ManagedChannel.SHUTDOWN_STATUS;
                subchannel.getClass();
                // The shutdown is queued on the subchannel's own executor as a ChannelRunnable
                // with code 18 and SHUTDOWN_STATUS, rather than run here.
                ChannelRunnable shutdownRunnable = new ChannelRunnable(subchannel, 18, shutdownStatus);
                subchannel.executor.execute(shutdownRunnable);
                return;
            case 22:
                ((DeadlineTask) payload).handler.onDeadline();
                return;
            case 23:
                RetryableCall retryableCall = (RetryableCall) payload;
                // A cancelled call does not receive onReady.
                if (!retryableCall.cancelled) {
                    retryableCall.listener.onReady();
                    return;
                }
                return;
            case 24:
                CommitTask commitTask = (CommitTask) payload;
                RetryableCall committingCall = (RetryableCall) commitTask.parent.owner;
                Substream substream = commitTask.substream;
                Marker marker = RetryableCall.MARKER;
                // Commits the substream on the RetryableCall that owns the commit task's parent.
                committingCall.commit(substream);
                return;
            case 25:
                ((ScheduledTask) payload).execute();
                return;
            case 26:
                // Flushes the buffer, then closes the sink, then closes the socket. Each step
                // catches its own IOException and reports it to the transport, so a failed write
                // still lets both closes run. A null sink skips the write and the sink close but
                // not the socket close, and an empty buffer writes nothing.
                SinkWriter sinkWriter = (SinkWriter) payload;
                try {
                    Sink sink = sinkWriter.sink;
                    if (sink != null) {
                        Buffer pending = sinkWriter.buffer;
                        long size = pending.size;
                        if (size > 0) {
                            sink.write(pending, size);
                        }
                    }
                } catch (IOException writeError) {
                    ((Transport) sinkWriter.handler).onException(writeError);
                }
                Buffer writeBuffer = sinkWriter.buffer;
                ExceptionHandler handler = sinkWriter.handler;
                writeBuffer.getClass();
                try {
                    Sink closingSink = sinkWriter.sink;
                    if (closingSink != null) {
                        closingSink.close();
                    }
                } catch (IOException closeError) {
                    ((Transport) handler).onException(closeError);
                }
                try {
                    Socket socket = sinkWriter.socket;
                    if (socket != null) {
                        socket.close();
                        return;
                    }
                    return;
                } catch (IOException socketError) {
                    ((Transport) handler).onException(socketError);
                    return;
                }
            case 27:
                BackoffUpdate backoffUpdate = (BackoffUpdate) payload;
                long current = backoffUpdate.currentValue;
                // Doubles the value. For example, current 100 gives 200. If doubling overflows to
                // a negative number, as for values above Long.MAX_VALUE / 2, Math.max keeps
                // current. compareAndSet applies and logs the change only if no other thread
                // changed the value since it was read.
                long max = Math.max(2 * current, current);
                Backoff backoff = (Backoff) backoffUpdate.backoff;
                if (backoff.value.compareAndSet(current, max)) {
                    Backoff.LOGGER.log(Level.WARNING, "Increased {0} to {1}", new Object[]{backoff.name, Long.valueOf(max)});
                    return;
                }
                return;
            case 28:
                ((Transport) payload).getClass();
                Transport streamTransport = (Transport) payload;
                // Runs the start runnable on the executor. Then, under the transport lock, lifts
                // the stream limit to Integer.MAX_VALUE and starts any pending streams.
                streamTransport.executor.execute(streamTransport.startRunnable);
                synchronized (((Transport) payload).lock) {
                    ((Transport) payload).maxConcurrentStreams = Integer.MAX_VALUE;
                    ((Transport) payload).startPendingStreams();
                }
                ((Transport) payload).getClass();
                return;
            default:
                // Hides the scroller. From state 1 the running animation is cancelled first; from
                // state 2 hiding starts at once; any other state does nothing. The animator then
                // runs from its current animated value to 0 over 500 ms, with the state set to 3.
                FastScroller fastScroller = (FastScroller) payload;
                int currentState = fastScroller.animationState;
                ValueAnimator valueAnimator = fastScroller.showHideAnimator;
                if (currentState != 1) {
                    if (currentState != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                fastScroller.animationState = 3;
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
        }
    }
}
