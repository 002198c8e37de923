package ag.app.android.Control.Dialog;

import java.io.File;
import java.util.List;

/**
 * Receives the image files the user picked or shot.
 */
public interface PhotoChallengeDialogListener {
    void imageSelectedCallback(List<File> imageFiles);
}
