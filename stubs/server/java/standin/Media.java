/*
 * Part of the stand-in server (see StandInServer): the HLS streams it serves. A stream is a master
 * playlist with three variants (360p, 540p, 720p), each a media playlist of one MPEG-TS segment.
 * The segment holds an H.264 stream's parameter sets (so a player can demux it and learn the video
 * track) and no picture: the media itself can't be decoded here.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

final class Media {

    /** Variant heights and peak bit rates, 16:9. */
    private static final int[][] VARIANTS = {{360, 800000}, {540, 1400000}, {720, 2800000}};
    private static final int PMT_PID = 0x1000;
    private static final int VIDEO_PID = 0x100;

    private Media() {
    }

    /** The master playlist: variant i of "name" is name + "_" + height + ".m3u8" + query. */
    static String master(String name, String query) {
        StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        for (int[] v : VARIANTS) {
            m.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(v[1]).append(",RESOLUTION=").append(v[0] * 16 / 9).append('x').append(v[0])
                    .append('\n').append(name).append('_').append(v[0]).append(".m3u8").append(query).append('\n');
        }
        return m.toString();
    }

    /** segment0.ts: PAT, PMT (one H.264 stream), one PES with the parameter sets, two null packets. */
    static byte[] segment() {
        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        byte[] pat = section(0x00, new byte[]{0, 1, (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID});
        byte[] pmt = section(0x02, new byte[]{(byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0,
                0x1B, (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0});
        packet(ts, 0, concat(new byte[1], pat), true);
        packet(ts, PMT_PID, concat(new byte[1], pmt), true);
        byte[] aud = {0, 0, 0, 1, 0x09, (byte) 0xF0};
        byte[] es = concat(aud, concat(nal(0x67, sps(1280, 720)), concat(nal(0x68, pps()), concat(nal(0x65, new byte[]{(byte) 0x88, (byte) 0x84}), aud))));
        long pts = 126000;
        byte[] header = {0, 0, 1, (byte) 0xE0, (byte) ((es.length + 8) >> 8), (byte) (es.length + 8), (byte) 0x80, (byte) 0x80, 5,
                (byte) (0x21 | (pts >> 29) & 0x0E), (byte) (pts >> 22), (byte) (0x01 | (pts >> 14) & 0xFE), (byte) (pts >> 7), (byte) (0x01 | pts << 1)};
        packet(ts, VIDEO_PID, concat(header, es), false);
        packet(ts, 0x1FFF, new byte[0], true);
        packet(ts, 0x1FFF, new byte[0], true);
        return ts.toByteArray();
    }

    /**
     * One 188-byte packet, payload unit start set. A PSI section is followed by 0xFF filler; a PES
     * payload is placed at the packet's end behind adaptation-field stuffing.
     */
    private static void packet(ByteArrayOutputStream ts, int pid, byte[] payload, boolean psi) {
        byte[] p = new byte[188];
        Arrays.fill(p, (byte) 0xFF);
        p[0] = 0x47;
        p[1] = (byte) (0x40 | pid >> 8);
        p[2] = (byte) pid;
        if (psi) {
            p[3] = 0x10;
            System.arraycopy(payload, 0, p, 4, payload.length);
        } else {
            int stuffing = 184 - payload.length;
            p[3] = 0x30;
            p[4] = (byte) (stuffing - 1);
            if (stuffing > 1) {
                p[5] = 0;
            }
            System.arraycopy(payload, 0, p, 4 + stuffing, payload.length);
        }
        ts.write(p, 0, p.length);
    }

    /** A PSI section of program 1 (PAT: transport stream 1), version 0, with its CRC-32/MPEG-2. */
    private static byte[] section(int tableId, byte[] body) {
        int length = 5 + body.length + 4;
        byte[] s = concat(new byte[]{(byte) tableId, (byte) (0xB0 | length >> 8), (byte) length, 0, 1, (byte) 0xC1, 0, 0}, body);
        int crc = 0xFFFFFFFF;
        for (byte b : s) {
            crc ^= (b & 0xFF) << 24;
            for (int i = 0; i < 8; i++) {
                crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
            }
        }
        return concat(s, new byte[]{(byte) (crc >> 24), (byte) (crc >> 16), (byte) (crc >> 8), (byte) crc});
    }

    /** Sequence parameter set, Baseline profile level 3.1, for a picture of this size. */
    private static byte[] sps(int width, int height) {
        Bits b = new Bits();
        b.u(8, 66).u(8, 0xC0).u(8, 31).ue(0);   // profile, constraint flags, level, sps id
        b.ue(0).ue(2).ue(1).u(1, 0);             // frame_num bits - 4, POC type 2, one reference frame, no gaps
        b.ue(width / 16 - 1).ue(height / 16 - 1); // size in macroblocks
        b.u(1, 1).u(1, 1).u(1, 0).u(1, 0);       // frames only, direct 8x8 inference, no cropping, no VUI
        return b.rbsp();
    }

    /** Picture parameter set 0 of sequence parameter set 0, CAVLC, one slice group. */
    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0);
        b.ue(0).ue(0).ue(0).u(1, 1).u(1, 0).u(1, 0); // QP and chroma offsets 0 (se(0) codes as ue(0)), deblocking control
        return b.rbsp();
    }

    /** A NAL unit behind a start code, with emulation prevention bytes inserted. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros == 2 && (b & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /** Writes bits most significant first, and Exp-Golomb codes. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = current << 1 | (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int bits = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(bits - 1, 0).u(bits, value + 1);
        }

        /** The bytes so far with the RBSP stop bit and zero alignment. */
        byte[] rbsp() {
            u(1, 1);
            while (count != 0) {
                u(1, 0);
            }
            return out.toByteArray();
        }
    }
}
