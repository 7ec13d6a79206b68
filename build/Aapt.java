/*
 * Unpacks the AARs listed in target/aars.txt, runs aapt once over the app's and the libraries'
 * resources, then writes each library package's R class from the resulting ids. main runs these
 * steps in a fixed order. The unpacking fills target/classes and target/aar and gathers each AAR's
 * symbol names under its manifest package in aarSymbols. A scan of every resource XML then writes
 * a generated ids file as one more -S directory. After aapt writes target/R.txt, that file is
 * filtered by each package's symbol set.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Links the app's resources with Debian's aapt, as the Android build would.
 * <ol>
 *   <li>Each AAR listed in target/aars.txt: classes.jar and libs/*.jar are unpacked into target/classes;
 *       res/, AndroidManifest.xml and R.txt go to target/aar/NAME/.</li>
 *   <li>aapt writes target/app.ap_ (loaded by Robolectric), target/R.txt and R.java for the app package
 *       and the own packages.</li>
 *   <li>Each AAR package gets a small R.java holding its own symbols with the app's final ids.</li>
 * </ol>
 * Arguments: targetDir manifest ownPackages(colon-separated) ownResDir...
 */
public class Aapt {
    /**
     * Passed to aapt with -I, so android: attributes, styles and ids in any resource resolve
     * against the platform's resource table.
     */
    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path classes = target.resolve("classes");
        Path rDir = target.resolve("generated-sources/r");
        // Own resource directories are the arguments after the third. AAR and generated
        // directories are appended later, so the final -S order is own, then AARs in aars.txt
        // order, then the generated ids.
        List<String> resDirs = new ArrayList<>(Arrays.asList(args).subList(3, args.length));
        // Maps an AAR's manifest package to "type name" keys. The TreeMap writes the R classes in
        // package order, and AARs sharing a package merge into one set.
        Map<String, Set<String>> aarSymbols = new TreeMap<>();
        Pattern packagePattern = Pattern.compile("package=\"([^\"]+)\"");

        // aars.txt holds AAR paths joined by the platform path separator; the trim and the blank
        // check drop an empty file or a trailing separator.
        for (String file : Files.readString(target.resolve("aars.txt")).trim().split(File.pathSeparator)) {
            if (file.isBlank()) continue;
            Path aar = Paths.get(file.trim());
            // Each AAR extracts to a folder named by its file name without .aar, e.g. core-1.0.aar
            // to target/aar/core-1.0.
            Path out = target.resolve("aar").resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    String name = entry.getName();
                    if (entry.isDirectory()) continue;
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        // Classes from every jar land in one tree; copy replaces existing files,
                        // so a later jar's class overwrites an earlier one at the same path.
                        unjar(zip.getInputStream(entry), classes);
                    } else if (name.startsWith("res/values") && name.endsWith(".xml")) {
                        // aapt v1 rejects two aapt2 forms: <id name=".."/> and a format on a redeclared android: attr
                        String xml = new String(zip.getInputStream(entry).readAllBytes(), "UTF-8")
                                .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
                        Files.createDirectories(out.resolve(name).getParent());
                        Files.writeString(out.resolve(name), xml);
                    } else if (name.startsWith("res/") || name.equals("AndroidManifest.xml") || name.equals("R.txt")) {
                        // Other res files, the manifest and R.txt are copied byte for byte.
                        copy(zip.getInputStream(entry), out.resolve(name));
                    }
                }
            }
            // Only an AAR that carries a res folder adds a -S directory.
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res").toString());
            Path rTxt = out.resolve("R.txt");
            // An absent or empty R.txt means the AAR gets no R class.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = packagePattern.matcher(Files.readString(out.resolve("AndroidManifest.xml")));
                if (!m.find()) throw new IllegalStateException("no package in " + aar);
                Set<String> symbols = aarSymbols.computeIfAbsent(m.group(1), k -> new HashSet<>());
                for (String line : Files.readAllLines(rTxt)) {
                    String[] parts = line.split(" ");
                    // R.txt lines look like "int id title 0x7f0a0001" or "int[] styleable Box {
                    // 0x1, 0x2 }"; parts 1 and 2 give the key "id title" or "styleable Box",
                    // matched later against the app's R.txt.
                    if (parts.length > 2) symbols.add(parts[1] + " " + parts[2]);
                }
            }
        }

        // aapt v1 fails on an @id/x used before its @+id/x: declare every @+id as a values id first
        Set<String> ids = new TreeSet<>();
        // Names may contain dots; the TreeSet keeps each name once, sorted, across own and AAR
        // directories.
        Pattern idPattern = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        for (String res : resDirs) {
            try (Stream<Path> files = Files.walk(Paths.get(res))) {
                // Every .xml file is read, values and layouts alike; files without @+id add
                // nothing.
                for (Path xml : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                    Matcher m = idPattern.matcher(Files.readString(xml));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        Path idValues = target.resolve("aar/_ids/res/values");
        Files.createDirectories(idValues);
        StringBuilder idXml = new StringBuilder("<resources>\n");
        // E.g. @+id/title anywhere becomes <item type="id" name="title"/> here.
        for (String id : ids) idXml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idValues.resolve("ids.xml"), idXml.append("</resources>\n"));
        // The -S directory is the res folder above values, target/aar/_ids/res.
        resDirs.add(idValues.getParent().toString());

        Files.createDirectories(rDir);
        // -m writes R.java under package folders in rDir. --output-text-symbols writes the
        // target/R.txt read below, and --extra-packages adds R classes for the colon-separated own
        // packages. --auto-add-overlay lets resources found only in later -S directories be added.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", args[1], "-I", FRAMEWORK, "-J", rDir.toString(),
                "--output-text-symbols", target.toString(), "-F", target.resolve("app.ap_").toString(),
                "--extra-packages", args[2]));
        for (String res : resDirs) {
            command.add("-S");
            command.add(res);
        }
        // inheritIO shows aapt's messages on this console; a nonzero exit prints the whole command
        // and ends with status 1 before any AAR R class is written.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            System.err.println("aapt failed: " + String.join(" ", command));
            System.exit(1);
        }

        // one R class per AAR package: only that AAR's symbols, with the app's ids
        List<String[]> all = new ArrayList<>();
        // The limit of 4 keeps a styleable's "{ 0x1, 0x2 }" value whole as s[3].
        for (String line : Files.readAllLines(target.resolve("R.txt"))) all.add(line.split(" ", 4));
        for (Map.Entry<String, Set<String>> aar : aarSymbols.entrySet()) {
            // Nested classes come in type-name order; fields keep the order of the app's R.txt.
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (String[] s : all) {
                // Symbols missing from the app's R.txt are left out of the AAR's class.
                if (!aar.getValue().contains(s[1] + " " + s[2])) continue;
                byType.computeIfAbsent(s[1], k -> new StringBuilder())
                        .append("        public static final ").append(s[0]).append(' ').append(s[2])
                        .append(" = ").append(s[3].replace("{", "new int[]{")).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + aar.getKey() + ";\n\npublic final class R {\n");
            byType.forEach((type, fields) ->
                    java.append("    public static final class ").append(type).append(" {\n").append(fields).append("    }\n"));
            // Written into the same generated source root as the app's R.java, under the AAR
            // package's folders.
            Path out = rDir.resolve(aar.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.append("}\n"));
        }
    }

    private static void unjar(InputStream in, Path dir) throws IOException {
        // Reads the jar straight from the AAR entry's stream without extracting it first.
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            String name = entry.getName();
            // Module descriptors and jar manifests are dropped since each describes a single jar
            // and they would overwrite one another in the shared tree.
            if (entry.isDirectory() || name.equals("module-info.class")
                    || (name.startsWith("META-INF/") && name.endsWith(".MF"))) continue;
            // The ZipInputStream ends at the current entry's end, so each copy writes exactly one
            // file.
            copy(zip, dir.resolve(name));
        }
    }

    private static void copy(InputStream in, Path to) throws IOException {
        // Missing folders are created; an existing file is replaced, so repeated builds overwrite
        // earlier output.
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
