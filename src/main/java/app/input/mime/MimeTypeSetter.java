/*
 * Assigns the caller's array itself, not a copy, to editorInfo.contentMimeTypes, so later changes
 * to that array show through the field; a null editorInfo throws NullPointerException.
 */
package app.input.mime;

import android.view.inputmethod.EditorInfo;

public final class MimeTypeSetter {

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
