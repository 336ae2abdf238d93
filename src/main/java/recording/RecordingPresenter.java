package recording;

/**
 * Told by a row's recording controller (AppModule) when it starts and stops following a program,
 * and when the row's program was picked.
 */
public interface RecordingPresenter {
    void onStart();

    void onStop();

    void onClick();
}
