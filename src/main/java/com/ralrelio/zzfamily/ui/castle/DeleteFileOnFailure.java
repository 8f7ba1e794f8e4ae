/*
 * Error callback that ignores the failure it receives and deletes the given file if the file is
 * non-null and still exists, returning Unit so it fits a one-argument Kotlin function slot.
 */
package com.ralrelio.zzfamily.ui.castle;

import java.io.File;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DeleteFileOnFailure extends Lambda implements Function1 {
    public final File file;

    @Override
    public Object invoke(Object obj) {
        deleteTempFile((Throwable) obj);
        return Unit.INSTANCE;
    }

    public DeleteFileOnFailure(File file) {
        super(1);
        this.file = file;
    }

    public final void deleteTempFile(Throwable throwable) {
        File file = this.file;
        if (file != null && file.exists()) {
            this.file.delete();
        }
    }
}
