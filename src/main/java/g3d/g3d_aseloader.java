/*
 * Reads an ASE text file line by line into a g3d_world. loadASE matches each line by its leading
 * tag and fills cameras, a light, materials, bodies with meshes and position/rotation keys, and
 * spline shapes. A set of reading flags decides which object a shared tag such as *TM_POS belongs
 * to. The flags change as the *GEOMOBJECT, *CAMERAOBJECT, *LIGHTOBJECT and *SHAPEOBJECT lines are
 * met. The static helpers each drop the line's first token and parse the rest. After the file
 * ends, or parsing throws, the collected bodies and shapes are moved into arrays and setMatrices
 * precomputes per-frame matrices from the keys.
 */
package g3d;

import help.help;
import help.log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import org.lwjgl.opengl.AWTGLCanvas;

public class g3d_aseloader
{
    AWTGLCanvas canvas;

    /**
     * Positions, vertices and position keys are divided by this; at 1.0 they stay as read.
     */
    static float makesmall = 1.0f;

    /**
     * Returns the second whitespace token with its quotes removed, e.g. *NODE_NAME "Box01" gives
     * Box01. A quoted name that contains a space is cut at that space.
     */
    public static String readstring(String s)
    {
        StringTokenizer str = new StringTokenizer(s);
        str.nextToken();
        return str.nextToken().replaceAll("\"", "");
    }

    /**
     * Takes the second token as an int. Any non-integer throws NumberFormatException, which
     * loadASE's outer catch turns into the end of reading.
     */
    public static int getValueInt(String s)
    {
        StringTokenizer str = new StringTokenizer(s);
        str.nextToken();
        return Integer.parseInt(str.nextToken());
    }

    /**
     * Returns {tick, x, y, z}, with the coordinates divided by makesmall. The tick is parsed as an
     * int, so a fractional tick throws.
     */
    public static float[] readPosKey(String s)
    {
        StringTokenizer str = new StringTokenizer(s);
        str.nextToken();
        float f[] = new float[4];
        f[0] = Integer.parseInt(str.nextToken());
        f[1] = Float.parseFloat(str.nextToken()) / makesmall;
        f[2] = Float.parseFloat(str.nextToken()) / makesmall;
        f[3] = Float.parseFloat(str.nextToken()) / makesmall;
        return f;
    }

    /**
     * Returns {tick, axis x, axis y, axis z, angle} unscaled; rotation later treats the angle as
     * radians and the axis as unnormalized.
     */
    public static float[] readQuat(String s)
    {
        StringTokenizer str = new StringTokenizer(s);
        str.nextToken();
        float f[] = new float[5];
        f[0] = Integer.parseInt(str.nextToken());
        f[1] = Float.parseFloat(str.nextToken());
        f[2] = Float.parseFloat(str.nextToken());
        f[3] = Float.parseFloat(str.nextToken());
        f[4] = Float.parseFloat(str.nextToken());
        return f;
    }

    public static float[] read3Floats(String s)
    {
        StringTokenizer str = new StringTokenizer(s);
        str.nextToken();
        float f[] = new float[3];
        f[0] = Float.parseFloat(str.nextToken());
        f[1] = Float.parseFloat(str.nextToken());
        f[2] = Float.parseFloat(str.nextToken());
        return f;
    }

    public static float readFloat(String s)
    {
        StringTokenizer str = new StringTokenizer(s);
        str.nextToken();
        return Float.parseFloat(str.nextToken());
    }

    public static int readInt(String s)
    {
        StringTokenizer str = new StringTokenizer(s);
        str.nextToken();
        return Integer.parseInt(str.nextToken());
    }

    /**
     * Labels such as A: and B: are skipped, and colons are stripped from the kept tokens. For
     * example, *MESH_FACE 3: A: 0 B: 1 C: 2 ... gives {3, 0, 1, 2}; any tokens after C's index are
     * ignored.
     */
    public static int[] readMeshFace(String s)
    {
        StringTokenizer str = new StringTokenizer(s);
        str.nextToken();
        int f[] = new int[4];

        f[0] = Integer.parseInt(str.nextToken().replaceAll(":", ""));
        str.nextToken();
        f[1] = Integer.parseInt(str.nextToken().replaceAll(":", ""));
        str.nextToken();
        f[2] = Integer.parseInt(str.nextToken().replaceAll(":", ""));
        str.nextToken();
        f[3] = Integer.parseInt(str.nextToken().replaceAll(":", ""));
        return f;
    }

    /**
     * Reads the four integers after the tag, e.g. *MESH_TFACE 5 0 1 2 gives {5, 0, 1, 2}.
     */
    public static int[] read4Ints(String s)
    {
        StringTokenizer str = new StringTokenizer(s);
        str.nextToken();
        int f[] = new int[4];
        f[0] = Integer.parseInt(str.nextToken());
        f[1] = Integer.parseInt(str.nextToken());
        f[2] = Integer.parseInt(str.nextToken());
        f[3] = Integer.parseInt(str.nextToken());
        return f;
    }

    /**
     * g3d_color only serves as a holder here: num takes the index and posx/posy/posz the three
     * scaled coordinates.
     */
    public static g3d_color readVertex(String s)
    {
        StringTokenizer str = new StringTokenizer(s);

        str.nextToken();
        g3d_color vertex = new g3d_color();
        vertex.num = Integer.parseInt(str.nextToken());
        vertex.posx = Float.parseFloat(str.nextToken()) / makesmall;
        vertex.posy = Float.parseFloat(str.nextToken()) / makesmall;
        vertex.posz = Float.parseFloat(str.nextToken()) / makesmall;
        return vertex;
    }

    /**
     * Same as readVertex but unscaled, for values that are not positions: texture coordinates,
     * vertex colors and normals.
     */
    public static g3d_color readVertexWithoutResize(String s)
    {
        StringTokenizer str = new StringTokenizer(s);

        str.nextToken();
        g3d_color vertex = new g3d_color();
        vertex.num = Integer.parseInt(str.nextToken());
        vertex.posx = Float.parseFloat(str.nextToken());
        vertex.posy = Float.parseFloat(str.nextToken());
        vertex.posz = Float.parseFloat(str.nextToken());
        return vertex;
    }

    /**
     * Defaults until *SCENE_TICKSPERFRAME and *SCENE_FRAMESPEED are read. Keys converted with
     * calctime before those lines would use these values.
     */
    float ticksperframe = 100;
    float framespeed = 30;

    /**
     * Converts ASE ticks to seconds. For example, tick 4800 with 160 ticks per frame at 30 frames
     * per second gives 4800 / 4800 = 1.0 s.
     */
    public float calctime(int t)
    {
        return ((float) t) / (ticksperframe * framespeed);
    }

    /**
     * The world draws one camera and one body matrix per 40 ms frame, as glMultMatrix takes them.
     * A camera looks from its keyframed eye to its keyframed target (z up); a body is moved to its
     * keyframed position (keys in ticks) and turned by its rotation keys. Every track gets as many
     * frames as the longest one, so they loop together.
     */
    void setMatrices(g3d_world world)
    {
        float ticks = ticksperframe * framespeed; // per second
        float length = 0;
        for (int i = 0; i < world.cameras.size(); i++) {
            g3d_camera c = (g3d_camera) world.cameras.get(i);
            // Camera tracks already hold seconds, since their keys were converted with calctime
            // when read.
            length = Math.max(length, Math.max(c.eye.posx.timelength, c.target.posx.timelength));
        }
        for (int i = 0; i < world.bodies.length; i++) {
            g3d_body b = world.bodies[i];
            // Body position keys were stored in raw ticks, so their length is divided into seconds
            // here.
            length = Math.max(length, b.pos.posx.timelength / ticks);
            // Rotation keys are kept in file order, so the last one is taken as the latest.
            if (b.quats != null)
                length = Math.max(length, b.quats[b.quats.length - 1].timeValue / ticks);
        }
        // For example, a longest track of 0.5 s gives 12.5, truncated to 12, plus 1, so 13 frames
        // at 0 to 0.48 s. With no tracks at all, length stays 0 and each object gets one frame.
        int frames = (int) (length / 0.04f) + 1;
        for (int i = 0; i < world.cameras.size(); i++) {
            g3d_camera c = (g3d_camera) world.cameras.get(i);
            c.matrix = new g3d_matrix[frames];
            for (int f = 0; f < frames; f++)
                c.matrix[f] = lookAt(c, f * 0.04f);
        }
        for (int i = 0; i < world.bodies.length; i++) {
            g3d_body b = world.bodies[i];
            b.matrix = new g3d_matrix[frames];
            for (int f = 0; f < frames; f++) {
                // Body keys are in ticks, so the frame time is converted back from seconds before
                // sampling rotation and position.
                float t = f * 0.04f * ticks;
                float q[] = rotation(b, t);
                b.matrix[f] = new g3d_matrix();
                // Column-major layout as glMultMatrix reads it: the rotation columns start at
                // offsets 0, 4 and 8, and the translation sits at 12 to 14.
                float m[] = b.matrix[f].mx;
                // rotation of the unit quaternion q, column by column, then the position
                m[0] = 1 - 2 * (q[1] * q[1] + q[2] * q[2]);
                m[1] = 2 * (q[0] * q[1] + q[3] * q[2]);
                m[2] = 2 * (q[0] * q[2] - q[3] * q[1]);
                m[4] = 2 * (q[0] * q[1] - q[3] * q[2]);
                m[5] = 1 - 2 * (q[0] * q[0] + q[2] * q[2]);
                m[6] = 2 * (q[1] * q[2] + q[3] * q[0]);
                m[8] = 2 * (q[0] * q[2] + q[3] * q[1]);
                m[9] = 2 * (q[1] * q[2] - q[3] * q[0]);
                m[10] = 1 - 2 * (q[0] * q[0] + q[1] * q[1]);
                m[12] = b.pos.posx.getValue(t);
                m[13] = b.pos.posy.getValue(t);
                m[14] = b.pos.posz.getValue(t);
                m[15] = 1;
            }
        }
    }

    /** the view matrix of gluLookAt for the camera at time t in seconds */
    static g3d_matrix lookAt(g3d_camera c, float t)
    {
        float e[] = { c.eye.posx.getValue(t), c.eye.posy.getValue(t), c.eye.posz.getValue(t) };
        // f is the unit forward direction from eye to target at time t.
        float f[] = g3d_normals.normalize(new float[] { c.target.posx.getValue(t) - e[0],
                c.target.posy.getValue(t) - e[1], c.target.posz.getValue(t) - e[2] });
        // The side vector is forward crossed with world z; it is a zero vector before normalizing
        // when the camera looks straight along z.
        float s[] = g3d_normals.normalize(g3d_normals.crossProduct(f, new float[] { 0, 0, 1 }));
        float u[] = g3d_normals.crossProduct(s, f);
        g3d_matrix m = new g3d_matrix();
        // Writing s, u and -f across the columns makes them the rows of the 3x3 part, which is the
        // transposed basis gluLookAt uses.
        for (int i = 0; i < 3; i++) {
            m.mx[i * 4] = s[i];
            m.mx[i * 4 + 1] = u[i];
            m.mx[i * 4 + 2] = -f[i];
        }
        // The translation is minus the rotated eye. The third row is -f, so its minus sign
        // cancels, giving +f·e.
        m.mx[12] = -(s[0] * e[0] + s[1] * e[1] + s[2] * e[2]);
        m.mx[13] = -(u[0] * e[0] + u[1] * e[1] + u[2] * e[2]);
        m.mx[14] = f[0] * e[0] + f[1] * e[1] + f[2] * e[2];
        m.mx[15] = 1;
        return m;
    }

    /**
     * The body's turn at tick t as a quaternion {x, y, z, w}. ASE rotation keys are an axis and an
     * angle, each turning on from the key before; the vertices already hold the first one. The key
     * being reached counts with the share of its time that has passed.
     */
    static float[] rotation(g3d_body b, float t)
    {
        // Starts at the identity rotation, so a body with no keys, or a t before the second key,
        // is not turned.
        float q[] = { 0, 0, 0, 1 };
        for (int i = 1; b.quats != null && i < b.quats.length; i++) {
            g3d_quat k = b.quats[i];
            // This is the share of the interval from the previous key to this one, capped at 1.
            // For example, with keys at ticks 0 and 160 and t = 40, part is 0.25, so a quarter of
            // this key's angle is applied. Two keys with the same tick give Infinity, capped to 1,
            // once t is past them; at exactly that tick they give 0/0 = NaN.
            float part = Math.min(1, (t - b.quats[i - 1].timeValue) / (k.timeValue - b.quats[i - 1].timeValue));
            // Stops at the first key not yet started; a NaN part fails this test as well, so it
            // also stops the loop.
            if (!(part > 0))
                break;
            // a key without a turn (its axis may be 0 0 0)
            if (k.w == 0)
                continue;
            float sin = (float) Math.sin(k.w * part / 2);
            float r[] = g3d_normals.normalize(new float[] { k.x, k.y, k.z });
            float a[] = { r[0] * sin, r[1] * sin, r[2] * sin, (float) Math.cos(k.w * part / 2) };
            // the key's turn follows the turn so far
            q = new float[] { a[3] * q[0] + a[0] * q[3] + a[1] * q[2] - a[2] * q[1],
                    a[3] * q[1] - a[0] * q[2] + a[1] * q[3] + a[2] * q[0],
                    a[3] * q[2] + a[0] * q[1] - a[1] * q[0] + a[2] * q[3],
                    a[3] * q[3] - a[0] * q[0] - a[1] * q[1] - a[2] * q[2] };
        }
        return q;
    }

    /**
     * Routes loader messages through the shared log with an "ase: " prefix.
     */
    static void log(String s) {
    	log.add("ase: " + s);
    }
    /**
     * Set at the start of loadASE so the final log line can report the load time in seconds.
     */
    private long starttime;

    public g3d_world loadASE(String filename)
    {
        starttime = System.currentTimeMillis();

        g3d_world world = new g3d_world();


        boolean readon = true;
        boolean readingmesh = false;
        boolean readingshape = false;
        boolean readingCamera = false;
        boolean readingLight = false;
        // Counts camera *TM_POS lines since the last *CAMERAOBJECT or *LIGHTOBJECT: the count 0
        // means the eye, any later one the target.
        int readCamDing = 0;
        // Holds the last *TM_POS read while in a mesh, the light or a shape; mesh vertices are
        // made relative to it.
        float currentpos[] = {0, 0, 0};

        Vector shapes = new Vector();
        g3d_shape currentshape = new g3d_shape();

        Vector bodies = new Vector();
        g3d_bodyMesh currentMesh = null;
        g3d_body currentBody = new g3d_body();

        log.add("loadase:" + filename);
        log("start...");
        File file = new File(filename);

        long readLength = 0;
        int readLines = 0;
        long length = file.length();

        // The step count is the file size divided by 1000, i.e. one step per 1000 bytes.
        g3d_loading lo = new g3d_loading(3, 2);
        lo.loadingsteps = (int) (length / 1000);
        FileInputStream inp = null;
        try {
            inp = new FileInputStream(filename);
            DataInputStream dataIn = new DataInputStream(inp);

            int currentMaterial = 0;

            int meshAnimstep = 0;

            readon = true;

            // Starting from an empty string, the first pass matches no tag and only reads the
            // first line. The loop ends when readLine returns null at end of file.
            String s = "";
            String currentNode = "";
            boolean lineOk = false;
            while (readon && s != null) {
                lineOk = false;

                // Leading tabs are stripped so nested lines match their tags; leading spaces are
                // not stripped.
                while (s.startsWith("\t"))
                    s = s.replaceFirst("\t", "");

                // Three separate if-chains follow: the scene settings, then mesh position and
                // light, then the long chain from cameras on. One line can therefore be handled
                // twice; for example, *NODE_NAME sets currentNode here and the body name further
                // down.
                if (s.startsWith("*SCENE_TICKSPERFRAME "))
                    ticksperframe = readInt(s);
                else if (s.startsWith("*SCENE_FRAMESPEED "))
                    framespeed = readInt(s);
                //MESH READING

                if (s.startsWith("*TM_POS ") && readingmesh) {
                    // The mesh position becomes the body's position key at tick 0 and is kept in
                    // currentpos for the vertices that follow.
                    currentpos = read3Floats(s);
                    currentBody.pos.posx.change(0, currentpos[0]);
                    currentBody.pos.posy.change(0, currentpos[1]);
                    currentBody.pos.posz.change(0, currentpos[2]);
                    log.add("POS:" + currentpos[0] + " " + currentpos[1] + " " + currentpos[2]);
                }
                //LIGHT
                else if (s.startsWith("*NODE_NAME"))
                    currentNode = readstring(s);
                else if (s.startsWith("*LIGHTOBJECT")) {
                    // Light reading stays active until the *LIGHT_RAYBIAS line; it ends camera
                    // reading, so the light's *TM_POS is not taken as a camera's eye.
                    readingLight = true;
                    readingCamera = false;
                    world.currentLight = new g3d_light();
                    readCamDing = 0;

                } else if (s.startsWith("*TM_POS ") && readingLight) {
                    currentpos = read3Floats(s);
                    // The light keeps one fixed position, not keyed tracks like bodies and
                    // cameras.
                    world.currentLight.pos.posx = currentpos[0] / makesmall;
                    world.currentLight.pos.posy = currentpos[1] / makesmall;
                    world.currentLight.pos.posz = currentpos[2] / makesmall;
                    log.add("LIGHT POS:" + currentpos[0] + " " + currentpos[1] + " " + currentpos[2]);

                } else if (s.startsWith("*LIGHT_RAYBIAS ") && readingLight) {
                    readingLight = false;
                }
                //CAMERA

                if (s.startsWith("*CAMERAOBJECT")) {
                    readingmesh = false;
                    readingCamera = true;
                    world.currentCam = new g3d_camera();
                    // The title is whatever *NODE_NAME was read last before this line.
                    world.currentCam.title = currentNode;
                    readCamDing = 0;
                } else if (s.startsWith("*CAMERA_FOV")) {
                    world.currentCam.fov = readFloat(s) * 58.0f;
                } else if ((s.startsWith("*CONTROL_POS_SAMPLE") || s.startsWith("*CONTROL_POS_SAMPLE")) && readingCamera) {
                    float f1[] = readPosKey(s);
                    int time = (int) f1[0];

                    // Camera keys are stored in seconds, while body keys stay in ticks. For
                    // example, tick 4800 at 160 ticks per frame and 30 frames per second is stored
                    // at 1.0 s.
                    float t = calctime(time);
                    if (currentNode.endsWith("Target")) {
                        world.currentCam.target.posx.change(t, f1[1]);
                        world.currentCam.target.posy.change(t, f1[2]);
                        world.currentCam.target.posz.change(t, f1[3]);
                    } else {
                        world.currentCam.eye.posx.change(t, f1[1]);
                        world.currentCam.eye.posy.change(t, f1[2]);
                        world.currentCam.eye.posz.change(t, f1[3]);
                    }
                } else if (s.startsWith("*TM_POS") && readingCamera) {
                    log("reading cam");
                    float f[] = read3Floats(s);
                    // the first position is the eye, the next one the target
                    if (readCamDing == 0) {
                        world.currentCam.eye.posx.change(0, f[0] / makesmall);
                        world.currentCam.eye.posy.change(0, f[1] / makesmall);
                        world.currentCam.eye.posz.change(0, f[2] / makesmall);
                    } else {
                        world.currentCam.target.posx.change(0, f[0] / makesmall);
                        world.currentCam.target.posy.change(0, f[1] / makesmall);
                        world.currentCam.target.posz.change(0, f[2] / makesmall);
                    }
                    // Every camera *TM_POS after the first overwrites the target's tick-0
                    // position.
                    readCamDing++;
                } else if (s.startsWith("*CAMERA_TDIST")) {
                    // Only cameras whose block has a *CAMERA_TDIST line are added to
                    // world.cameras.
                    world.cameras.add(world.currentCam);
                }
                //MATERIALS

                else if (s.startsWith("*MATERIAL_COUNT")) {
                    int count = getValueInt(s);

                    // A count of 0 or less leaves the materials array as it was, so a later
                    // *MATERIAL line indexes whatever array the world already holds.
                    if (count > 0)
                        world.setNumMaterials(count);

                } else if (s.startsWith("*MATERIAL_LIST")) {
                    log("reading materials...");
                } else if (s.startsWith("*MATERIAL ")) {
                    // The index must fall inside the count set by *MATERIAL_COUNT; otherwise the
                    // array access throws and the outer catch ends reading.
                    currentMaterial = getValueInt(s);
                    log("material:" + currentMaterial);
                    world.materials[currentMaterial] = new g3d_material();
                } else if (s.startsWith("*MATERIAL_NAME")) {
                    // The name is prefixed with "material", e.g. *MATERIAL_NAME "Wood" becomes
                    // materialWood.
                    world.materials[currentMaterial].setName("material" + readstring(s));
                } else if (s.startsWith("*MATERIAL_DIFFUSE ")) {
                    log.add("MATERIAL_DIFFUSE!!!!!!!!!!!!!");
                    float f[] = read3Floats(s);

                    world.materials[currentMaterial].setColorDiffuse(f[0], f[1], f[2]);
                } else if (s.startsWith("*MATERIAL_AMBIENT ")) {
                    log.add("MATERIAL_AMBIENTs!!!!!!!!!!!!!");
                    float f[] = read3Floats(s);

                    world.materials[currentMaterial].setColorAmbient(f[0], f[1], f[2]);
                }
                //UVMAPPING

                else if (s.startsWith("*UVW_U_OFFSET ")) {
                    // Mapping lines apply to the material opened by the last *MATERIAL line.
                    world.materials[currentMaterial].setOffsetU(readFloat(s));

                } else if (s.startsWith("*UVW_V_OFFSET ")) {
                    world.materials[currentMaterial].setOffsetV(readFloat(s));

                } else if (s.startsWith("*UVW_U_TILING ")) {
                    world.materials[currentMaterial].setTilingU(readFloat(s));

                } else if (s.startsWith("*UVW_V_TILING ")) {
                    world.materials[currentMaterial].setTilingV(readFloat(s));
                } else if (s.startsWith("*BITMAP ")) {
                    String stri = readstring(s);
                    // The split is at the last backslash: C:\maps\a.png gives path a.png and dir
                    // C:\maps\. Without a backslash, path is the whole string and dir is empty.
                    String path = stri.substring(stri.lastIndexOf("\\") + 1, stri.length());
                    String dir = stri.substring(0, stri.lastIndexOf("\\") + 1);
                } else if (s.startsWith("*GEOMOBJECT")) {
                    // A body still open when the next object starts is added here. Unlike the
                    // *WIREFRAME_COLOR and *MATERIAL_REF endings, its current mesh is not appended
                    // to meshAnims.
                    if (readingmesh) {
                        log("geom2...");
                        bodies.add(currentBody);
                        log("geom3...");
                    }
                    log("new object...");
                    currentBody = new g3d_body();
                    currentMesh = null;

                    readingmesh = true;
                    readingCamera = false;
                    readingLight = false;
                    // Set to -1 so the object's first *TIMEVALUE makes it 0.
                    meshAnimstep = -1;

                } else if (s.startsWith("*NODE_PARENT") && readingmesh) {
                    currentBody.hasParent = true;

                    // The name runs from the first quote to the last one, so names with spaces
                    // stay whole, e.g. "Box 01" gives Box 01. A line without quotes throws through
                    // indexOf returning -1.
                    currentBody.parentName = s.substring(s.indexOf("\""), s.lastIndexOf("\"")).replaceAll("\"", "");
                    log("parent:" + currentBody.parentName);
                } else if (s.startsWith("*TIMEVALUE")) {
                    // Each *TIMEVALUE opens a new mesh frame and pushes the previous one into
                    // meshAnims. The last frame is pushed when *WIREFRAME_COLOR or *MATERIAL_REF
                    // ends the object. Any non-zero time marks the body as animated.
                    int tv = getValueInt(s);
                    log("timevalue:" + tv);

                    if (currentBody.meshAnims == null)
                        currentBody.meshAnims = new Vector();

                    if (currentMesh != null)
                        currentBody.meshAnims.add(currentMesh);

                    currentMesh = new g3d_bodyMesh();

                    currentMesh.hasFaceNormals = true;
                    currentMesh.hasVertexNormals = true;

                    currentMesh.timeValue = tv;

                    meshAnimstep++;

                    if (tv != 0)
                        currentBody.animated = true;

                } else if (s.startsWith("*NODE_NAME") && readingmesh) {
                    currentBody.name = s.substring(s.indexOf("\""), s.lastIndexOf("\"")).replaceAll("\"", "");
                    log("mesh_name:" + currentBody.name);
                } else if (s.startsWith("*MESH_NUMVERTEX")) {
                    // currentMesh is null after *GEOMOBJECT until a *TIMEVALUE line. Mesh lines
                    // before it throw NullPointerException, which ends reading through the outer
                    // catch.
                    currentMesh.setNumVertices(getValueInt(s));
                } else if (s.startsWith("*MESH_NUMFACES")) {
                    currentMesh.setNumFaces(getValueInt(s));
                    log("mesh numfaces:" + currentMesh.polies.length);
                } // VERTEX
                else if (s.startsWith("*MESH_VERTEX_LIST")) {
                    log("reading mesh vertex list...");
                } else if (s.startsWith("*MESH_VERTEX ")) {
                    g3d_color v = readVertex(s);

                    // make the vertex relative to the node position
                    v.posx -= currentpos[0];
                    v.posy -= currentpos[1];
                    v.posz -= currentpos[2];

                    currentMesh.setVertex(v.num, v.posx, v.posy, v.posz);
                    currentMesh.setVertex(v.num, v.posx, v.posy, v.posz);
                }
                //FACES

                else if (s.startsWith("*MESH_FACE_LIST")) {
                    log("reading mesh face list...");
                } else if (s.startsWith("*MESH_FACE ")) {
                    int f[] = readMeshFace(s);
                    currentMesh.setFace(f[0], f[1], f[2], f[3]);
                } //texture vertex
                else if (s.startsWith("*MESH_NUMTVERTEX")) {
                    currentMesh.setNumTextureVertices(getValueInt(s));
                    log("mesh numTexture vertices:" + currentMesh.textureCoords.length);
                } else if (s.startsWith("*MESH_TVERTLIST")) {
                    log("reading mesh texture verts...");
                } else if (s.startsWith("*MESH_TVERT ")) {
                    g3d_color v = readVertexWithoutResize(s);

                    // Only u and v are kept; the third texture coordinate is dropped.
                    currentMesh.setTextureCoord(v.num, v.posx, v.posy);
                } //TEXTURE FACES
                else if (s.startsWith("*MESH_NUMTVFACES")) {
                    currentMesh.setNumTextureFaces(getValueInt(s));
                    log("mesh numTexture faces:" + currentMesh.texturefaces.length);
                } else if (s.startsWith("*MESH_TFACELIST")) {
                    log("reading texture face list...");
                } else if (s.startsWith("*MESH_TFACE ")) {
                    int f[] = read4Ints(s);

                    currentMesh.setTextureface(f[0], f[1], f[2], f[3]);
                } else if (s.startsWith("*MESH_NUMCVERTEX")) {
                    currentBody.setNumVertexColors(getValueInt(s));
                } else if (s.startsWith("*MESH_NUMCVERTEX")) {
                    currentBody.setNumVertexColors(getValueInt(s));
                } else if (s.startsWith("*MESH_VERTCOL")) {
                    g3d_color v = readVertexWithoutResize(s);

                    // Vertex colors go to the body, not to the current mesh frame, as r, g, b in
                    // the three coordinates.
                    currentBody.setVertexColor(v.num, v.posx, v.posy, v.posz);
                } else if (s.startsWith("*MESH_NUMCVFACES")) {
                    // Vertex colors are marked as present only when this face count line appears.
                    currentBody.hasvertexcolors = true;
                    log("MESH_NUMCVFACES");
                    currentBody.setNumVertexColorFaces(getValueInt(s));
                } else if (s.startsWith("*MESH_CFACE ")) {
                    int f[] = read4Ints(s);

                    currentBody.setVertexColorFace(f[0], f[1], f[2], f[3]);
                }
                //POSKEYS

                else if (s.startsWith("*CONTROL_TCB_POS_KEY") && readingmesh) {
                    float f[] = readPosKey(s);
                    int time = (int) f[0];

                    // Stored at the raw tick and scaled by makesmall; setMatrices later divides
                    // the track length by ticks per second. Extra TCB tokens after z are ignored.
                    currentBody.pos.posx.change(time, f[1]);
                    currentBody.pos.posy.change(time, f[2]);
                    currentBody.pos.posz.change(time, f[3]);


                } else if (s.startsWith("*CONTROL_POS_SAMPLE") && readingmesh) {
                    float f[] = readPosKey(s);
                    int time = (int) f[0];

                    currentBody.pos.posx.change(time, f[1]);
                    currentBody.pos.posy.change(time, f[2]);
                    currentBody.pos.posz.change(time, f[3]);
                }//ROT KEYS

                else if ((s.startsWith("*CONTROL_ROT_SAMPLE") || s.startsWith("*CONTROL_TCB_ROT_KEY")) && readingmesh) {
                    // Sampled and TCB rotation keys are stored the same way. Only the tick, the
                    // axis and the angle are read, and any further tokens are ignored.
                    float f[] = readQuat(s);
                    log("rot sample");
                    if (currentBody.quats == null) {
                        currentBody.quats = new g3d_quat[1];
                    } else {
                        // The array grows by one for each key, so keys keep their file order,
                        // which rotation and setMatrices rely on.
                        currentBody.quats
                                = (g3d_quat[]) help.resizeArray(currentBody.quats, currentBody.quats.length + 1);
                    }

                    int n = currentBody.quats.length - 1;

                    currentBody.quats[n] = new g3d_quat();
                    currentBody.quats[n].tcb = true;

                    currentBody.quats[n].timeValue = (int) f[0];

                    currentBody.quats[n].x = f[1];
                    currentBody.quats[n].y = f[2];
                    currentBody.quats[n].z = f[3];

                    currentBody.quats[n].w = f[4];
                } //NORMALS

                else if (s.startsWith("*MESH_FACENORMAL ")) {
                    // The face normal and the three vertex normal lines after it all store y and z
                    // swapped.
                    g3d_color v = readVertexWithoutResize(s);

                    // y and z are swapped
                    currentMesh.faceNormals[v.num].posx = v.posx;
                    currentMesh.faceNormals[v.num].posz = v.posy;
                    currentMesh.faceNormals[v.num].posy = v.posz;

                    int whichFace = v.num;

                    // first vertex normal
                    s = dataIn.readLine();
                    // Two bytes are added per line for the CR LF the count assumes; readLine
                    // strips them.
                    readLength += s.length() + 2;
                    v = readVertexWithoutResize(s);
                    currentMesh.polies[whichFace].setNormal(0, v.posx, v.posz, v.posy);

                    // second vertex normal
                    s = dataIn.readLine();
                    readLength += s.length() + 2;
                    v = readVertexWithoutResize(s);
                    currentMesh.polies[whichFace].setNormal(1, v.posx, v.posz, v.posy);

                    // third vertex normal
                    s = dataIn.readLine();
                    readLength += s.length() + 2;
                    v = readVertexWithoutResize(s);
                    currentMesh.polies[whichFace].setNormal(2, v.posx, v.posz, v.posy);


                }
                //END OF MESH

                else if (s.startsWith("*WIREFRAME_COLOR ") && readingmesh) {
                    // Ending the object here means lines that need readingmesh, such as position
                    // and rotation keys, are ignored until the next *GEOMOBJECT. If no *TIMEVALUE
                    // was read, meshAnims is null and the add throws.
                    float r[] = read3Floats(s);

                    currentBody.color.posx = r[0];
                    currentBody.color.posy = r[1];
                    currentBody.color.posz = r[2];

                    currentBody.meshAnims.add(currentMesh);

                    bodies.add(currentBody);

                    readingmesh = false;
                } else if (s.startsWith("*MATERIAL_REF ") && readingmesh) {
                    // If the object also has *WIREFRAME_COLOR, only the first of the two lines
                    // adds the body, because the other finds readingmesh false.
                    currentBody.material = getValueInt(s);

                    currentBody.meshAnims.add(currentMesh);
                    bodies.add(currentBody);
                    readingmesh = false;
                }
                //SHAPE-OBJECTS READING

                else if (s.startsWith("*SHAPEOBJECT ")) {
                    readingshape = true;
                    currentshape = new g3d_shape();
                } else if (s.startsWith("*TM_POS ") && readingshape) {
                    currentpos = read3Floats(s);
                    // The shape position is kept unscaled and used as the origin for its knots.
                    currentshape.pos = new g3d_vertex(currentpos[0], currentpos[1], currentpos[2]);
                } else if (s.startsWith("*SHAPE_VERTEXCOUNT ") && readingshape) {
                    log("SHAPE_VERTEXCOUNT ");
                    currentshape.setnum(getValueInt(s));

                } else if ((s.startsWith("*SHAPE_VERTEX_KNOT") || s.startsWith("*SHAPE_VERTEX_INTERP")) && readingshape) {
                    g3d_color vertex = readVertex(s);

                    // Knots are stored relative to the shape's *TM_POS. A knot before any *TM_POS
                    // in the shape throws if pos is still null.
                    currentshape.setKnot(vertex.num, vertex.posx - currentshape.pos.posx, vertex.posy - currentshape.pos.posy, vertex.posz - currentshape.pos.posz);

                    // A shape ends and is kept only when the knot with the last index is read; a
                    // shape missing that line is never added.
                    if (vertex.num == (currentshape.knots.length - 1)) {
                        readingshape = false;
                        shapes.add(currentshape);
                        log("SHAPE END!!!");
                    }

                }

                // Two bytes per line are assumed for CR LF; readLength is only used in the closing
                // log.
                s = dataIn.readLine();
                if (s != null) {
                    readLength += s.length() + 2;
                    readLines++;
                }

            }

        }
        catch (Exception e) {
            // Any parse or format exception stops reading. Everything collected so far is still
            // placed into the world and gets matrices below.
            e.printStackTrace();
            log.add("ASE Exception:" + e);
        }
        try {
            if (inp != null)
                inp.close();
        } catch (Exception e) {
        }
        log("add bodies to world..." + bodies.size());
        // The Vector order becomes the array order, so bodies keep the order in which their
        // objects ended.
        world.setNumOfBodies(bodies.size());
        world.bodies = new g3d_body[bodies.size()];
        for (int i = 0; i < bodies.size(); i++) {
            world.bodies[i] = (g3d_body) bodies.get(i);


            world.bodies[i].drawVerts = true;
        }

        log("add shapes to world...:" + shapes.size());
        world.setNumOfShapes(shapes.size());
        world.shapes = new g3d_shape[shapes.size()];
        for (int i = 0; i < shapes.size(); i++) {
            world.shapes[i] = (g3d_shape) shapes.get(i);
        }

        // Runs last because it needs every body's keys and the tick settings read from the file
        // header.
        setMatrices(world);

        log("ase finished...");
        // Logs the file size next to the counted bytes, which match only when every line ends in
        // CR LF.
        log(length + "//" + readLength);

        log.add("aseload:" + ((float) (System.currentTimeMillis() - starttime)) / 1000.0f);

        return world;
    }

}
