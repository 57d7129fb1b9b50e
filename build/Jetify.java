// Build tool (run by build/aar.sh): rewrites the old android.support class names in a jar
// to their androidx names, by the prefixes in build/jetify.map, using ASM's ClassRemapper.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Jetify {
    public static void main(String[] args) throws IOException {
        // map() returns on the first entry that matches, so insertion order decides which prefix
        // wins; a longer prefix must come before a shorter one that it starts with.
        Map<String, String> map = new LinkedHashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            String[] parts = line.trim().split("\\s+");
            // Lines that do not split into exactly two words are skipped. A prefix listed twice
            // keeps its first place but takes the later target.
            if (parts.length == 2) map.put(parts[0], parts[1]);
        }
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : map.entrySet()) {
                    // ASM passes internal names with slashes, so prefixes must use slashes to
                    // match. Example: key "a/b/" and value "x/y/" turn "a/b/C" into "x/y/C".
                    if (name.startsWith(e.getKey())) return e.getValue() + name.substring(e.getKey().length());
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[1]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[2]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                // A fresh entry carrying only the name lets the stream work out the size and CRC
                // of the rewritten bytes, which differ from the old entry's.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
