/*
 * Build step: encrypts the game data sources (data/*) with the game data key into raw resources,
 * as SecureResources reads them. The key is the one GameState.configJson holds, with every 9
 * rewritten as 8 the way GameState.start() does before use.
 * Usage: java -cp <keyczar and its dependencies> tools/EncryptData.java <GameState.java> <data dir> <raw dir>
 */
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.keyczar.Crypter;
import org.keyczar.interfaces.KeyczarReader;

public class EncryptData {
    /**
     * Arguments in order: the Java source holding configJson, the folder of plain data files and
     * the output folder; with fewer than three, an ArrayIndexOutOfBoundsException ends the run
     * before any file is written.
     */
    public static void main(String[] args) throws Exception {
        String source = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        // The greedy capture runs to the last "; on the first line holding configJson = ", since .
        // stops at a line end; with no match the step below throws.
        Matcher m = Pattern.compile("configJson = \"(.*)\";").matcher(source);
        if (!m.find()) {
            throw new IllegalStateException("No configJson in " + args[0]);
        }
        // Only escaped quotes are undone, other escapes stay as written, and the 9 to 8 rewrite
        // covers the whole text; e.g. a literal {\"v\":29} becomes {"v":28}.
        final String key = m.group(1).replace("\\\"", "\"").replace("9", "8");
        final String metadata = "{\"name\": \"sherlock\", \"purpose\": \"DECRYPT_AND_ENCRYPT\", \"type\": \"AES\","
                + " \"versions\": [{\"versionNumber\": 1, \"status\": \"PRIMARY\", \"exportable\": false}], \"encrypted\": false}";
        // Crypter reads its metadata and key from this in-memory reader instead of a key folder,
        // the same key for every version asked.
        Crypter crypter = new Crypter(new KeyczarReader() {
            public String getKey(int version) { return key; }
            public String getKey() { return key; }
            public String getMetadata() { return metadata; }
        });
        Path out = Paths.get(args[2]);
        Files.createDirectories(out);
        // Files.list goes one level deep, in no set order, and takes every entry as a file; the
        // try closes its stream.
        try (var files = Files.list(Paths.get(args[1]))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = file.getFileName().toString();
                String plain = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                // The output name drops the last extension, e.g. cases.json becomes cases; a name
                // with no dot makes substring throw, and names differing only in extension
                // overwrite each other; encrypt gives web-safe base64, so ASCII bytes hold it
                // exactly.
                Files.write(out.resolve(name.substring(0, name.lastIndexOf('.'))),
                        crypter.encrypt(plain).getBytes(StandardCharsets.US_ASCII));
            }
        }
    }
}
