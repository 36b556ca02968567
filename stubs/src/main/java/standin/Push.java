// Stands in for the push server of the app's server (the MM push socket): TCP frames as the app's
// com.quadalor.connection.DataPack writes and PacketReaderThread reads them — 0x20, version (1 = RC4 body with
// DataPack.RC4_KEY), major type, minor type, serial u16 BE, body length u16 BE, JSON body. Answers every connect /
// heartbeat (0,1) with {"result":"0","sid":...} after checking uid + password, keeps one sid per device, pushes type-6
// notices to connected uids (queued until the uid connects) and kicks a uid out with (0,3).
package standin;

import com.quadalor.connection.DataPack;
import com.quadalor.util.CryptUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Push implements Runnable {

    final State state;
    final ServerSocket socket;
    final Map<String, Conn> byUid = new HashMap<String, Conn>();
    final List<Conn> conns = new ArrayList<Conn>();
    private int serial;

    Push(State state) throws IOException {
        this.state = state;
        socket = new ServerSocket(0, 50, InetAddress.getByName(Server.HOST));
    }

    void start() {
        Thread t = new Thread(this, "standin-push");
        t.setDaemon(true);
        t.start();
    }

    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Conn c = new Conn(this, s);
                synchronized (state) {
                    conns.add(c);
                }
                Thread t = new Thread(c, "standin-push-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by close()
            }
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
        }
        synchronized (state) {
            for (Conn c : new ArrayList<Conn>(conns)) {
                c.close();
            }
        }
    }

    /** A connect or heartbeat packet (0,1) from the app (ConnectParams) */
    void connect(Conn c, Map<?, ?> p, int requestSerial) throws IOException {
        String uid = str(p.get("uid"));
        String device = str(p.get("deviceid"));
        synchronized (state) {
            String sid = state.sidFor(device);
            if (uid.length() > 0) {
                State.Account a = state.accounts.get(uid);
                if (a == null || !a.password.equals(str(p.get("password")))) {
                    c.send(0, 1, requestSerial, Json.obj("result", "1", "reason", "账号或密码错误"));
                    return;
                }
                Conn old = byUid.get(uid);
                if (old != null && old != c) {
                    if (!old.device.equals(device)) {
                        // the uid logged in on another device
                        old.send(0, 3, ++serial, Json.obj("result", "3", "reason", "您的账号已在其他设备登录"));
                    }
                    old.close();
                }
                byUid.put(uid, c);
            }
            c.uid = uid;
            c.device = device;
            c.send(0, 1, requestSerial, Json.obj("result", "0", "sid", sid));
            List<Map<String, Object>> pending = uid.length() > 0 ? state.pendingNotices.remove(uid) : null;
            if (pending != null) {
                for (Map<String, Object> n : pending) {
                    c.send(6, 1, ++serial, n);
                }
            }
        }
    }

    /** Sends the notice now if the uid is connected (true), else keeps it for its next connect (false) */
    boolean notice(String uid, Map<String, Object> n) {
        synchronized (state) {
            Conn c = byUid.get(uid);
            if (c != null) {
                try {
                    c.send(6, 1, ++serial, n);
                    return true;
                } catch (IOException e) {
                    c.close();
                }
            }
            List<Map<String, Object>> l = state.pendingNotices.get(uid);
            if (l == null) {
                l = new ArrayList<Map<String, Object>>();
                state.pendingNotices.put(uid, l);
            }
            l.add(n);
            return false;
        }
    }

    boolean kick(String uid) {
        synchronized (state) {
            Conn c = byUid.get(uid);
            if (c == null) {
                return false;
            }
            try {
                c.send(0, 3, ++serial, Json.obj("result", "3", "reason", "您已被服务器断开连接"));
            } catch (IOException e) {
            }
            c.close();
            return true;
        }
    }

    boolean connected(String uid) {
        synchronized (state) {
            return byUid.containsKey(uid);
        }
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    /** One app connection */
    static final class Conn implements Runnable {
        final Push push;
        final Socket socket;
        String uid = "";
        String device = "";

        Conn(Push push, Socket socket) {
            this.push = push;
            this.socket = socket;
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[8];
                while (true) {
                    in.readFully(head);
                    if (head[0] != DataPack.FLAG_DEFAULT) {
                        break;
                    }
                    int major = head[2] & 0x3F;
                    int minor = head[3];
                    int requestSerial = ((head[4] & 0xff) << 8) | (head[5] & 0xff);
                    byte[] body = new byte[((head[6] & 0xff) << 8) | (head[7] & 0xff)];
                    in.readFully(body);
                    String json;
                    if (head[1] == 1) {
                        String chars = CryptUtil.decryptToString(body, DataPack.RC4_KEY);
                        byte[] plain = new byte[chars.length()];
                        for (int i = 0; i < plain.length; i++) {
                            plain[i] = (byte) chars.charAt(i);
                        }
                        json = new String(plain, "UTF-8");
                    } else {
                        json = new String(body, "UTF-8");
                    }
                    if (major == 0 && minor == 1) {
                        push.connect(this, (Map<?, ?>) Json.parse(json), requestSerial);
                    }
                }
            } catch (Exception e) {
                // connection closed or a frame that is not the app's
            }
            close();
        }

        /** One frame in one write */
        void send(int major, int minor, int serial, Map<String, Object> body) throws IOException {
            byte[] b = CryptUtil.rc4CryptString(Json.write(body), DataPack.RC4_KEY);
            byte[] frame = new byte[8 + b.length];
            frame[0] = DataPack.FLAG_DEFAULT;
            frame[1] = 1;
            frame[2] = (byte) major;
            frame[3] = (byte) minor;
            frame[4] = (byte) (serial >> 8);
            frame[5] = (byte) serial;
            frame[6] = (byte) (b.length >> 8);
            frame[7] = (byte) b.length;
            System.arraycopy(b, 0, frame, 8, b.length);
            synchronized (this) {
                OutputStream out = socket.getOutputStream();
                out.write(frame);
                out.flush();
            }
        }

        void close() {
            synchronized (push.state) {
                push.conns.remove(this);
                if (push.byUid.get(uid) == this) {
                    push.byUid.remove(uid);
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }
}
