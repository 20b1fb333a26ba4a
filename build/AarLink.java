/*
 * Unpacks each AAR under TARGET/aars/main or TARGET/aars/test into TARGET/aar-unpacked and copies
 * the class files from its classes.jar and libs jars into classes or test-classes. In main mode it
 * also fixes and gathers the libraries' res folders and manifest packages for one aapt run. main
 * walks the AARs in sorted order, calling unzip for each archive and its jars and fixResources for
 * each res folder; link then builds the aapt command from the collected lists. In test mode an AAR
 * whose file name is also in aars/main is skipped, and no resources are linked.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step: unpacks the AARs that maven-dependency-plugin copied, puts their classes on the
 * class path and, for the main build, links the app's and the libraries' resources with aapt.
 * Usage: java build/AarLink.java main|test TARGET_DIR FRAMEWORK_RES_APK
 */
public class AarLink {

    public static void main(String[] args) throws Exception {
        // Any first argument other than "main" means test mode, but args[0] still names the aars
        // subfolder that is read.
        boolean main = args[0].equals("main");
        Path target = Paths.get(args[1]);
        Path aars = target.resolve("aars").resolve(args[0]);
        Path classes = target.resolve(main ? "classes" : "test-classes");
        Path unpacked = target.resolve("aar-unpacked");
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        List<Path> files = new ArrayList<>();
        if (Files.isDirectory(aars)) {
            try (Stream<Path> s = Files.list(aars)) {
                // Sorted so that the unpack order, and so which jar wins when two write the same
                // class file, is the same on each run; a missing aars folder leaves the list
                // empty.
                s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(files::add);
            }
        }
        for (Path aar : files) {
            // Example: lib-core.aar becomes the folder name lib-core.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            // A library already unpacked for the main class path is not unpacked a second time
            // into test-classes.
            if (!main && Files.exists(target.resolve("aars/main").resolve(aar.getFileName()))) continue;
            Path dir = unpacked.resolve(name);
            unzip(Files.newInputStream(aar), dir);
            Path jar = dir.resolve("classes.jar");
            // Later jars overwrite files written by earlier ones, since unzip replaces existing
            // files.
            if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path lib : (Iterable<Path>) s::iterator) {
                        if (lib.toString().endsWith(".jar")) unzip(Files.newInputStream(lib), classes);
                    }
                }
            }
            Path res = dir.resolve("res");
            // The res folder is edited in place before aapt reads it, and only in the main build.
            if (main && Files.isDirectory(res)) {
                fixResources(res);
                resDirs.add(res.toString());
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (main && Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                // A package is kept only for AARs that also ship a res folder, so --extra-packages
                // names only libraries whose resources are linked; a manifest without a package
                // attribute adds nothing.
                if (m.find() && Files.isDirectory(res)) packages.add(m.group(1));
            }
        }
        // args[2], the framework resource APK, is read only here, so test mode needs just two
        // arguments.
        if (main) link(target, args[2], resDirs, packages);
    }

    /**
     * The src/main paths are relative to the working directory, so the step has to run from the
     * project root.
     */
    static void link(Path target, String frameworkRes, List<String> resDirs, List<String> packages)
            throws IOException, InterruptedException {
        Path r = target.resolve("generated-sources/r");
        Files.createDirectories(r);
        // -m puts each R.java in a folder for its package inside -J, and --auto-add-overlay lets
        // the later -S folders add resources that the earlier ones lack instead of failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", "src/main/AndroidManifest.xml", "-I", frameworkRes,
                "-J", r.toString(), "-F", target.resolve("resources.ap_").toString(), "-S", "src/main/res"));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        if (Files.isDirectory(Paths.get("src/main/assets"))) {
            cmd.add("-A");
            cmd.add("src/main/assets");
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // Joined with colons: for packages a.b and c.d the flag value is a.b:c.d.
            cmd.add(String.join(":", packages));
        }
        // aapt writes to this process's console; if the aapt binary can't be found, start throws
        // an IOException before any exit code exists.
        int code = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (code != 0) throw new IllegalStateException("aapt failed: " + code);
    }

    /** Rewrites the three forms that aapt v1 can't read. */
    static void fixResources(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                if (!f.toString().endsWith(".xml")) continue;
                String text = Files.readString(f);
                String fixed;
                // The parent folder name picks the rewrite: values, values-v21 and other values*
                // folders get the three declaration rewrites, and all other XML gets only the id
                // reference rewrite.
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    // Example: <id name="row"/> becomes <item type="id" name="row"/>, and a format
                    // attribute is dropped from an android: attr declaration when it stands right
                    // after or right before the name.
                    fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"", "$1")
                            .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
                } else {
                    // Turns each "@id/x reference into "@+id/x, so the id is declared where it is
                    // used.
                    fixed = text.replace("\"@id/", "\"@+id/");
                }
                // A file is written only when a rewrite changed it, so a second run leaves the
                // files untouched.
                if (!fixed.equals(text)) Files.writeString(f, fixed);
            }
        }
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        // Closing the ZipInputStream also closes the stream passed in, on success or failure.
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                Path out = dir.resolve(e.getName()).normalize();
                // normalize folds "..", so an entry such as ../x resolves outside dir and is
                // skipped; META-INF entries are dropped for every archive.
                if (!out.startsWith(dir) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parents are created because an archive need not list a folder entry before
                    // the files inside it.
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
