package app.training;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Single-shot NTP query over UDP. Results are kept from the last successful call. A failed call
 * leaves them unchanged, and before any success they are 0.
 */
public class NtpClient {

    /**
     * Send request to NTP server requesting network timestamp
     *
     * @param timeout Timeout for request in milliseconds
     * @return True if result was received successfully, false on any error
     */
    public boolean requestTime(String serverName, int timeout) {
        /* Do our NTP request. */
        DatagramSocket socket = null;
        try {
            /* Create socket and setup timeout. */
            socket = new DatagramSocket();
            // A timeout of 0 makes receive wait indefinitely.
            socket.setSoTimeout(timeout);

            /* Send request. */
            // The system properties ntp.server and ntp.port point the query at another responder.
            InetAddress serverAddress = InetAddress.getByName(System.getProperty("ntp.server", serverName));
            // 48 bytes is the fixed NTP header. Byte 0 is set below to 27 = 0b00011011: leap 0,
            // version 3, mode 3.
            byte[] buffer = new byte[48];
            // Port 123 is the standard NTP port. The reply later overwrites this same buffer.
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, serverAddress, Integer.getInteger("ntp.port", 123));

            // Set protocol version and mode to client
            buffer[0] = 27;

            // Wall time and monotonic time are sampled together. The response wall time is then
            // derived from elapsed time, so a clock change during the request cannot skew it.
            final long currentTimeMillis = System.currentTimeMillis();
            final long initElapsedRealtime = SystemClock.elapsedRealtime();

            // Get current time
            writeTimestamp(buffer, 40, currentTimeMillis);

            /* Send off the request and receive the answer. */
            socket.send(request);

            // In the reply, the server copies the transmit timestamp written at offset 40 into
            // offset 24.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);   // This will be blocked until server answer or timeout

            final long responseElapsedRealtime = SystemClock.elapsedRealtime();
            final long responseTimeMillis = currentTimeMillis + (responseElapsedRealtime - initElapsedRealtime);

            final long originTimeMillis = readTimestamp(buffer, 24);
            final long receiveTimeMillis = readTimestamp(buffer, 32);
            final long transmitTimeMillis = readTimestamp(buffer, 40);

            // Example: sent at T1=1000, server got it at T2=1600, replied at T3=1610, answer at
            // T4=1030. Round trip is 30 - 10 = 20 ms. Offset is (600 + 580) / 2 = 590 ms.
            final long roundTripTime = responseElapsedRealtime - initElapsedRealtime - (transmitTimeMillis - receiveTimeMillis);
            final long clockOffset = ((receiveTimeMillis - originTimeMillis) + (transmitTimeMillis - responseTimeMillis)) / 2;
            // Local receive time corrected by the offset, e.g. 1030 + 590 = 1620.
            final long responseTime = responseTimeMillis + clockOffset;

            /**
             * saving response data
             */
            mNtpTimeMillis = responseTime;
            mElapsedRealtimeAtResponse = responseElapsedRealtime;
            mRoundTripDelay = roundTripTime;
        } catch (Exception e) {
            // Any failure, timeout or unknown host included, returns false.
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }

        return true;
    }

    public long getNtpTimeMillis() {
        return mNtpTimeMillis;
    }

    public long getElapsedRealtimeAtResponse() {
        return mElapsedRealtimeAtResponse;
    }

    /**
     * Read (4) bytes of a 32-bit unsigned integer from buffer (big-endian)
     *
     * @param buffer array of bytes
     * @param offset array offset
     * @return integer value
     */
    private long readUnsignedInt(byte[] buffer, int offset) {
        // Java bytes are signed. Each branch maps -128..-1 back to 128..255, so 0xFF read as -1
        // becomes 255, and the result spans 0..4294967295.
        int b0 = buffer[offset];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];
        int b3 = buffer[offset + 3];

        if ((b0 & 0x80) == 0x80) {
            b0 = (b0 & 0x7f) + 0x80;
        }
        if ((b1 & 0x80) == 0x80) {
            b1 = (b1 & 0x7f) + 0x80;
        }
        if ((b2 & 0x80) == 0x80) {
            b2 = (b2 & 0x7f) + 0x80;
        }
        if ((b3 & 0x80) == 0x80) {
            b3 = (b3 & 0x7f) + 0x80;
        }

        return ((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + (long) b3;
    }

    /**
     * Read 8 bytes (big-endian) from NTP server and convert it to time in milliseconds
     * @param buffer array of bytes
     * @param offset array offset
     * @return NTP timestamp in milliseconds (number of milliseconds since 1970 year)
     */
    private long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        // NTP seconds count from 1900. 2208988800 is 25567 days × 86400 s, the gap to 1970. The
        // fraction is in 2^-32 s units, so 0x80000000 gives 500 ms.
        return ((seconds - 2208988800L) * 1000L) + (fraction * 1000L / 0x100000000L);
    }

    /**
     * Write 8 bytes (big-endian) to NTP server
     * @param buffer array of bytes
     * @param offset array offset
     * @param currentTimeMillis timestamp as milliseconds since 1970 year
     */
    private void writeTimestamp(byte[] buffer, int offset, long currentTimeMillis) {
        final long seconds = currentTimeMillis/1000L;
        int byteOffset = offset;
        // + binds tighter than >>, so the epoch offset is added before shifting. The byte cast
        // keeps only the low 8 bits.
        buffer[byteOffset++] = (byte) (seconds+2208988800L >> 24);
        buffer[byteOffset++] = (byte) (seconds+2208988800L >> 16);
        buffer[byteOffset++] = (byte) (seconds+2208988800L >> 8);
        buffer[byteOffset++] = (byte) (seconds+2208988800L >> 0);

        final long remain = currentTimeMillis % 1000L;
        // Converts milliseconds to 2^-32 s units, e.g. 250 ms gives 0x40000000.
        final long ntpfractions = 0x100000000L * remain / 1000L;
        buffer[byteOffset++] = (byte) (ntpfractions >> 24);
        buffer[byteOffset++] = (byte) (ntpfractions >> 16);
        buffer[byteOffset++] = (byte) (ntpfractions >> 8);
        // The lowest fraction byte is random rather than derived. It is worth under 2^-24 s, about
        // 60 ns.
        buffer[byteOffset++] = (byte) (Math.random() * 0xFF);
    }

    private long mNtpTimeMillis;
    private long mElapsedRealtimeAtResponse;
    private long mRoundTripDelay;
}
