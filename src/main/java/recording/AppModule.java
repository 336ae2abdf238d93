/*
 * Keeps one row's recording label in step with the local recordings table. setProgram cancels any
 * earlier lookup. Then, for an active row and a program id above zero, it follows that program's
 * rows off the main thread and shows the label while any exist. The program listener hears onStart
 * when a lookup begins, onStop when reset cancels one, and onClick on setQuery.
 */
package recording;

import android.view.View;

import com.lanvonex.core.StringIds;
import com.lanvonex.core.component.recording.RecordingActionsView;
import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.model.ProgramInfo;

import io.reactivex.rxjava3.disposables.Disposable;
import scheduling.AppSchedulers;

/**
 * The recording side of one channel row: while active, it follows the row's program in the local
 * recordings table and shows the recording label while the program is recorded. A pick of the row
 * (setQuery, with the tracking label of the screen) is handed to the program listener.
 */
public class AppModule {
    private final RecordingDataSource recordingDataSource;
    private boolean active;
    private RecordingActionsView view;
    private RecordingView recordingListener;
    private RecordingPresenter programListener;
    private Disposable disposable;

    public AppModule(RecordingDataSource recordingDataSource) {
        this.recordingDataSource = recordingDataSource;
    }

    /**
     * Read only by setProgram, so a change takes effect at the next setProgram call.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setView(RecordingActionsView view) {
        this.view = view;
    }

    public void setRecordingListener(RecordingView recordingListener) {
        this.recordingListener = recordingListener;
    }

    public void setProgramListener(RecordingPresenter programListener) {
        this.programListener = programListener;
    }

    public void setProgram(ProgramInfo programInfo) {
        reset();
        // Inactive rows, null programs and ids of zero or below stop here, with the label already
        // hidden by reset and nothing subscribed.
        if (!active || programInfo == null || programInfo.getId() <= 0) {
            return;
        }
        if (programListener != null) {
            programListener.onStart();
        }
        // Each emission updates the label: an empty list hides it and any rows show it. A query
        // error hides it instead of reaching the caller.
        disposable = recordingDataSource.queryByProgramId(programInfo.getId())
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(recordings -> showLabel(!recordings.isEmpty()), error -> showLabel(false));
    }

    public void reset() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
            // Sent only when a lookup was running, so a reset with nothing subscribed tells the
            // listener nothing.
            if (programListener != null) {
                programListener.onStop();
            }
        }
        showLabel(false);
    }

    public void setQuery(String trackingLabel) {
        if (programListener != null) {
            programListener.onClick();
        }
    }

    private void showLabel(boolean recorded) {
        if (recordingListener == null) {
            return;
        }
        // Hiding keeps the last text and only sets GONE.
        if (recorded) {
            recordingListener.setLabelText(StringIds.recording_status_episode_in_progress);
        }
        recordingListener.setLabelVisibility(recorded ? View.VISIBLE : View.GONE);
    }
}
