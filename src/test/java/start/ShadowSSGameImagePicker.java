package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import kr.co.sysavan.SSGameImagePicker;

/** The native engine's side of SSGameImagePicker's {@code static native} callbacks (see NativeEngine). */
@Implements(SSGameImagePicker.class)
public class ShadowSSGameImagePicker {
    @Implementation
    protected static void onSSGameImagePickerResult(String filename) {
        // Only the file name is recorded; nothing here reads the picked file.
        NativeEngine.record("SSGameImagePicker.onSSGameImagePickerResult", filename);
    }
}
