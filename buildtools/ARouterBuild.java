/*
 * Build-time steps for ARouter 1.5.2 on this build (no Android Gradle plugin here), run by pom.xml with ASM
 * on the class path as a single-file program:
 *
 *   jetify-jar IN OUT   copies a jar (the route compiler) with its android.support names moved to androidx
 *   jetify-dir DIR      the same, in place, for the ARouter and HelloCharts classes unpacked into DIR (the
 *                       output folder): HelloCharts 1.5.8 too was built on the support library
 *   register DIR        what the arouter-register Gradle plugin does to an app: finds the route tables the
 *                       compiler generated (com.alibaba.android.arouter.routes.*, implementing IRouteRoot,
 *                       IProviderGroup or IInterceptorGroup) and writes a register("...") call for each into
 *                       LogisticsCenter.loadRouterMap(), so that ARouter.init() loads them by the library's
 *                       "register by plugin" path instead of scanning dex files
 *
 * ARouter 1.5.2 was built against the Android support library; this app uses androidx. The compiler only
 * accepts fragments that extend android.support.v4.app.Fragment (and fails when that class is absent), and
 * the library calls android.support.v4.app.ActivityCompat on each activity navigation and tests fragments
 * against android.support.v4.app.Fragment. Moving those names to their androidx classes is what Android's
 * jetifier does to such libraries in a Gradle build.
 */

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ARouterBuild {

    /** android.support class names (internal form) and their androidx classes. */
    private static final Map<String, String> CLASSES = Map.of(
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat",
            "android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat",
            "android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager",
            "android/support/v4/widget/DrawerLayout", "androidx/drawerlayout/widget/DrawerLayout",
            "android/support/v4/widget/ScrollerCompat", "androidx/core/widget/ScrollerCompat");
    private static final String ANNOTATION = "android/support/annotation/";
    private static final String ANDROIDX_ANNOTATION = "androidx/annotation/";

    private static final String ROUTES = "com/alibaba/android/arouter/routes/";
    private static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";
    private static final List<String> TABLES = List.of(
            "com/alibaba/android/arouter/facade/template/IRouteRoot",
            "com/alibaba/android/arouter/facade/template/IProviderGroup",
            "com/alibaba/android/arouter/facade/template/IInterceptorGroup");

    public static void main(String[] args) throws IOException {
        switch (args[0]) {
            case "jetify-jar" -> jetifyJar(Paths.get(args[1]), Paths.get(args[2]));
            case "jetify-dir" -> jetifyDir(Paths.get(args[1]));
            case "register" -> register(Paths.get(args[1]));
            default -> throw new IllegalArgumentException("unknown step " + args[0]);
        }
    }

    private static String jetify(String internalName) {
        String mapped = CLASSES.get(internalName);
        if (mapped != null) {
            return mapped;
        }
        if (internalName.startsWith(ANNOTATION)) {
            return ANDROIDX_ANNOTATION + internalName.substring(ANNOTATION.length());
        }
        return internalName;
    }

    /** Moves type references and the class names held in string constants. */
    private static final Remapper JETIFIER = new Remapper() {
        @Override
        public String map(String internalName) {
            return jetify(internalName);
        }

        @Override
        public Object mapValue(Object value) {
            if (value instanceof String s && s.startsWith("android.support.")) {
                return jetify(s.replace('.', '/')).replace('/', '.');
            }
            return super.mapValue(value);
        }
    };

    private static byte[] jetifyClass(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(0);
        reader.accept(new ClassRemapper(writer, JETIFIER), 0);
        return writer.toByteArray();
    }

    private static void jetifyJar(Path in, Path out) throws IOException {
        Files.createDirectories(out.toAbsolutePath().getParent());
        try (ZipFile zip = new ZipFile(in.toFile());
             ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                byte[] bytes;
                try (InputStream is = zip.getInputStream(entry)) {
                    bytes = is.readAllBytes();
                }
                if (entry.getName().endsWith(".class")) {
                    bytes = jetifyClass(bytes);
                }
                zos.putNextEntry(new ZipEntry(entry.getName()));
                zos.write(bytes);
                zos.closeEntry();
            }
        }
    }

    private static void jetifyDir(Path dir) throws IOException {
        List<Path> classes = new ArrayList<>();
        for (String library : List.of("com/alibaba/android/arouter", "lecho/lib/hellocharts")) {
            Path root = dir.resolve(library);
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(p -> p.toString().endsWith(".class")).forEach(classes::add);
                }
            }
        }
        for (Path file : classes) {
            byte[] bytes = Files.readAllBytes(file);
            byte[] jetified = jetifyClass(bytes);
            if (!java.util.Arrays.equals(bytes, jetified)) {
                Files.write(file, jetified);
            }
        }
    }

    private static void register(Path dir) throws IOException {
        Path center = dir.resolve(CENTER + ".class");
        Path routes = dir.resolve(ROUTES);
        TreeSet<String> tables = new TreeSet<>();
        if (Files.isDirectory(routes)) {
            try (Stream<Path> files = Files.list(routes)) {
                for (Path file : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                    ClassReader reader = new ClassReader(Files.readAllBytes(file));
                    for (String itf : reader.getInterfaces()) {
                        if (TABLES.contains(itf)) {
                            tables.add(reader.getClassName().replace('/', '.'));
                        }
                    }
                }
            }
        }
        ClassReader reader = new ClassReader(Files.readAllBytes(center));
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature,
                                             String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, descriptor, signature, exceptions);
                if (!name.equals("loadRouterMap") || !descriptor.equals("()V")) {
                    return mv;
                }
                // the method's whole body is written again, so that running this step twice gives one call each
                mv.visitCode();
                mv.visitInsn(Opcodes.ICONST_0);
                mv.visitFieldInsn(Opcodes.PUTSTATIC, CENTER, "registerByPlugin", "Z");
                for (String table : tables) {
                    mv.visitLdcInsn(table);
                    mv.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                }
                mv.visitInsn(Opcodes.RETURN);
                mv.visitMaxs(0, 0);
                mv.visitEnd();
                return null;
            }
        }, 0);
        Files.write(center, writer.toByteArray());
        System.out.println("[arouter] loadRouterMap registers " + new ArrayList<>(tables));
    }
}
