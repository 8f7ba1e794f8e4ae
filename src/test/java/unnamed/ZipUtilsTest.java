/*
 * Builds a one-entry zip with zip4j, either plain or with standard zip encryption. It checks that
 * ZipUtils.compress extracts the plain one into a folder. For the encrypted one, only
 * compressWithPassword with the matching password succeeds. Both calls report success as a boolean
 * and do not throw.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The cloth and effect archives: ZipUtils extracts a plain archive, and an encrypted one only with
 * its password (the cloth downloaders derive it from the archive's URL).
 */
public class ZipUtilsTest {
    /**
     * The folder is made fresh for each test, so the fixed names atta_hat.png and cloth.zip never
     * clash.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File archive(String password) throws Exception {
        File part = tmp.newFile("atta_hat.png");
        Files.write(part.toPath(), "hat".getBytes(StandardCharsets.UTF_8));
        // The file does not exist yet; zip4j creates it in addFile.
        File zip = new File(tmp.getRoot(), "cloth.zip");
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        if (password != null) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            parameters.setPassword(password);
        }
        // The entry is stored under the bare name atta_hat.png, which the tests read back from
        // dest.
        new ZipFile(zip).addFile(part, parameters);
        return zip;
    }

    @Test
    public void extractsAPlainArchive() throws Exception {
        File dest = tmp.newFolder("plain");
        assertTrue(ZipUtils.compress(archive(null), dest.getAbsolutePath()));
        assertEquals("hat", new String(Files.readAllBytes(new File(dest, "atta_hat.png").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anEncryptedArchiveOpensOnlyWithItsPassword() throws Exception {
        File zip = archive("s3cret");
        File dest = tmp.newFolder("cloth");
        // On an encrypted archive, the no-password call must return false, not throw.
        assertFalse(ZipUtils.compress(zip, dest.getAbsolutePath()));
        assertFalse(ZipUtils.compressWithPassword(zip, dest.getAbsolutePath(), "wrong"));
        // The same dest follows two failed calls; the read below checks what this successful call
        // wrote.
        assertTrue(ZipUtils.compressWithPassword(zip, dest.getAbsolutePath(), "s3cret"));
        assertEquals("hat", new String(Files.readAllBytes(new File(dest, "atta_hat.png").toPath()), StandardCharsets.UTF_8));
    }
}
