// Stand-in for the public NTP server that NtpClient asks (time1.google.com): a small UDP responder
// that answers each 48-byte NTP client request with this machine's clock.
// Run: java stubs/server/NtpResponder.java [port]   (default port 1123), then start the app with the
// system properties ntp.server=127.0.0.1 and ntp.port=1123
package server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Answers each 48-byte NTP client request over UDP with this machine's clock, rewriting the
 * request buffer into the reply.
 */
public class NtpResponder {
    /** Seconds from 1900 (NTP's epoch) to 1970. */
    static final long EPOCH_OFFSET = 2208988800L;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1123;
        // Listens on loopback only, so unlike a public NTP server it can't be reached from other
        // hosts.
        try (DatagramSocket socket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("NtpResponder listening on udp 127.0.0.1:" + port);
            byte[] buffer = new byte[48];
            while (true) {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                long received = System.currentTimeMillis();
                if (request.getLength() < 48 || (buffer[0] & 0x7) != 3) continue;
                // The client's transmit timestamp becomes the originate timestamp of the reply.
                System.arraycopy(buffer, 40, buffer, 24, 8);
                buffer[0] = (byte) ((buffer[0] & 0x38) | 4); // leap 0, the client's version, mode 4 (server)
                buffer[1] = 1;                                // stratum 1: its own clock
                buffer[2] = 6;                                // poll
                buffer[3] = (byte) -20;                       // precision about 1 microsecond
                for (int i = 4; i < 12; i++) buffer[i] = 0;   // root delay and dispersion
                buffer[12] = 'L'; buffer[13] = 'O'; buffer[14] = 'C'; buffer[15] = 'L';
                writeTimestamp(buffer, 16, received);         // reference time
                writeTimestamp(buffer, 32, received);         // receive time
                writeTimestamp(buffer, 40, System.currentTimeMillis()); // transmit time
                socket.send(new DatagramPacket(buffer, 48, request.getAddress(), request.getPort()));
            }
        }
    }

    static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + EPOCH_OFFSET;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--, seconds >>= 8) buffer[offset + i] = (byte) seconds;
        for (int i = 7; i >= 4; i--, fraction >>= 8) buffer[offset + i] = (byte) fraction;
    }
}
