/*
 * Generates a Java binding class from each layout XML and writes it under outDir in
 * PACKAGE/databinding. main walks the resDir=package pairs and each file in their layout folder,
 * parsing it with one reused DOM parser. binding turns the parsed root into the class text.
 * viewType picks each field's type, and camelCase builds the class and field names.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Writes a view binding class for every layout, in the form of the bindings in
 * com.lansadex.baseproject.databinding: a field per view with an android:id (camelCase, typed by its
 * tag), inflate(LayoutInflater), inflate(LayoutInflater, ViewGroup, boolean) and bind(View).
 * A layout whose binding already stands in the sources is skipped.
 * Arguments: outDir javaSourceDir resDir=package...
 */
public class ViewBindings {

    public static void main(String[] args) throws Exception {
        Path outDir = Path.of(args[0]);
        Path sources = Path.of(args[1]);
        DocumentBuilder parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        for (int i = 2; i < args.length; i++) {
            // Each argument is "resDir=package"; only resDir/layout is read, and a res dir without
            // it is skipped.
            String[] pair = args[i].split("=");
            Path layouts = Path.of(pair[0], "layout");
            String pkg = pair[1];
            String pkgPath = pkg.replace('.', '/') + "/databinding/";
            if (!Files.isDirectory(layouts)) continue;
            try (Stream<Path> files = Files.list(layouts)) {
                for (Path layout : (Iterable<Path>) files::iterator) {
                    String layoutName = layout.getFileName().toString().replace(".xml", "");
                    // E.g. activity_main.xml gives ActivityMainBinding.
                    String className = camelCase(layoutName, true) + "Binding";
                    // An existing source of the same path under javaSourceDir wins, and nothing is
                    // generated for that layout.
                    if (Files.exists(sources.resolve(pkgPath + className + ".java"))) continue;
                    Element root = parser.parse(layout.toFile()).getDocumentElement();
                    String java = binding(pkg, className, layoutName, root);
                    Path out = outDir.resolve(pkgPath + className + ".java");
                    Files.createDirectories(out.getParent());
                    Files.writeString(out, java);
                }
            }
        }
    }

    private static String binding(String pkg, String className, String layoutName, Element root) {
        String rootType = viewType(root);
        StringBuilder fields = new StringBuilder();
        StringBuilder assignments = new StringBuilder();
        NodeList all = root.getElementsByTagName("*");
        // Index -1 stands for the root, which getElementsByTagName leaves out; the other indexes
        // walk every descendant element in document order.
        for (int i = -1; i < all.getLength(); i++) {
            Element view = i < 0 ? root : (Element) all.item(i);
            String id = view.getAttribute("android:id");
            // Only elements with an id get a field; both @+id/ and @id/ count.
            if (!id.startsWith("@+id/") && !id.startsWith("@id/")) continue;
            String idName = id.substring(id.indexOf('/') + 1);
            // E.g. @+id/tv_title gives the field tvTitle, looked up as R.id.tv_title.
            String field = camelCase(idName, false);
            String type = viewType(view);
            fields.append("  @NonNull\n  public final ").append(type).append(' ').append(field).append(";\n\n");
            assignments.append("    this.").append(field).append(" = ")
                    .append(view == root ? "(" + type + ") rootView" : "find(rootView, R.id." + idName + ")")
                    .append(";\n");
        }
        // rootView is stored already cast to the root tag's type and getRoot returns that type.
        // inflate inflates without attaching and then adds the view itself, so bind gets the
        // layout root rather than the parent.
        return "package " + pkg + ".databinding;\n\n"
                + "import android.view.LayoutInflater;\n"
                + "import android.view.View;\n"
                + "import android.view.ViewGroup;\n"
                + "import androidx.annotation.NonNull;\n"
                + "import androidx.annotation.Nullable;\n"
                + "import androidx.viewbinding.ViewBinding;\n"
                + "import androidx.viewbinding.ViewBindings;\n"
                + "import " + pkg + ".R;\n\n"
                + "public final class " + className + " implements ViewBinding {\n"
                + "  @NonNull\n  private final " + rootType + " rootView;\n\n"
                + fields
                + "  private " + className + "(@NonNull View rootView) {\n"
                + "    this.rootView = (" + rootType + ") rootView;\n"
                + assignments
                + "  }\n\n"
                + "  @Override\n  @NonNull\n  public " + rootType + " getRoot() {\n    return rootView;\n  }\n\n"
                + "  @NonNull\n  public static " + className + " inflate(@NonNull LayoutInflater inflater) {\n"
                + "    return inflate(inflater, null, false);\n  }\n\n"
                + "  @NonNull\n  public static " + className + " inflate(@NonNull LayoutInflater inflater,\n"
                + "      @Nullable ViewGroup parent, boolean attachToParent) {\n"
                + "    View root = inflater.inflate(R.layout." + layoutName + ", parent, false);\n"
                + "    if (attachToParent) {\n      parent.addView(root);\n    }\n"
                + "    return bind(root);\n  }\n\n"
                + "  @NonNull\n  public static " + className + " bind(@NonNull View rootView) {\n"
                + "    return new " + className + "(rootView);\n  }\n\n"
                + "  private static <T extends View> T find(View rootView, int id) {\n"
                + "    T view = ViewBindings.findChildViewById(rootView, id);\n"
                + "    if (view == null) {\n"
                + "      String missingId = rootView.getResources().getResourceName(id);\n"
                + "      throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));\n"
                + "    }\n"
                + "    return view;\n  }\n}\n";
    }

    /** The class a tag inflates to: android.widget, android.view or a full class name. */
    private static String viewType(Element view) {
        String tag = view.getTagName();
        // A <view class="..."> tag takes its type from the class attribute.
        if (tag.equals("view")) tag = view.getAttribute("class");
        // A dotted tag is already a full class name.
        if (tag.contains(".")) return tag;
        // E.g. ViewStub gives android.view.ViewStub and TextView gives android.widget.TextView.
        switch (tag) {
            case "View":
            case "ViewGroup":
            case "ViewStub":
                return "android.view." + tag;
            default:
                return "android.widget." + tag;
        }
    }

    /** item_title -> itemTitle (or ItemTitle when upper is set). */
    private static String camelCase(String name, boolean upper) {
        StringBuilder out = new StringBuilder();
        for (char c : name.toCharArray()) {
            // An underscore is dropped and upper-cases the next character; e.g. "a__b" gives "aB"
            // and a leading "_x" gives "X".
            if (c == '_') {
                upper = true;
                continue;
            }
            out.append(upper ? Character.toUpperCase(c) : c);
            // Only the first character, when upper is true, and those right after an underscore
            // change case, so "tv_URL" stays "tvURL".
            upper = false;
        }
        return out.toString();
    }
}
