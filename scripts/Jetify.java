// Rewrites the support-library references of old AARs to AndroidX with Jetifier
// (com.android.tools.build.jetifier:jetifier-processor), in place.
// Usage: java -cp 'target/jetifier/*' scripts/Jetify.java DIR PREFIX
// Each DIR/PREFIX*.aar is rewritten once; a stamp file beside it marks it done.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class Jetify {
    @SuppressWarnings("deprecation")
    public static void main(String[] args) throws Exception {
        File[] aars = new File(args[0]).listFiles((dir, name) -> name.startsWith(args[1]) && name.endsWith(".aar"));
        if (aars == null) return;
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        for (File aar : aars) {
            File stamp = new File(aar.getPath() + ".jetified");
            if (stamp.exists() && stamp.lastModified() >= aar.lastModified()) continue;
            File out = new File(aar.getPath() + ".tmp");
            processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, false);
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.write(stamp.toPath(), new byte[0]);
            System.out.println("Jetified " + aar.getName());
        }
    }
}
