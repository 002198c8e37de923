/* Part of the backend stand-in (see Backend): the passport OCR answer (V2UserApi.checkOCR). It reads the uploaded
   picture's dark glyphs line by line, matching each to the nearest glyph of the JVM's monospaced font (standing in for
   the zone's OCR-B), finds the machine readable zone (TD3, two lines of 44 characters), checks its check digits, and
   otherwise answers 422 as for an unreadable picture. */
package backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Mrz {
    private static final Pattern TD3 = Pattern.compile("(P[A-Z0-9<]{43})\\s*([A-Z0-9<]{44})");
    private static final String GLYPHS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ<";
    private static double[][] font;

    private Mrz() {
    }

    static Object read(Req q) {
        q.user();
        String data = q.need("ImageBase64", "Image", "Base64Image");
        BufferedImage picture;
        try {
            picture = javax.imageio.ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data)));
        } catch (IllegalArgumentException | IOException e) {
            throw Fail.bad("The image is not a base64 picture");
        }
        if (picture == null) throw Fail.bad("The image is not a picture");
        Matcher m = TD3.matcher(read(picture));
        if (!m.find()) throw Fail.of(422, "No machine readable zone found in the picture");
        String l1 = m.group(1);
        String l2 = m.group(2);
        String[] names = l1.substring(5).split("<<", 2);
        boolean valid = check(l2.substring(0, 9), l2.charAt(9)) && check(l2.substring(13, 19), l2.charAt(19))
                && check(l2.substring(21, 27), l2.charAt(27));
        JsonObject mrz = J.o("isValid", valid, "DocumentType", l1.substring(0, 1),
                "IssuingCountryISO", l1.substring(2, 5).replace("<", ""), "LastName", names[0].replace("<", " ").trim(),
                "FirstName", names.length > 1 ? names[1].replace("<", " ").trim() : "",
                "DocumentNumber", l2.substring(0, 9).replace("<", ""), "NationalityISO", l2.substring(10, 13).replace("<", ""),
                "DateOfBirth", date(l2.substring(13, 19), false), "Gender", l2.substring(20, 21).replace("<", ""),
                "ExpireDate", date(l2.substring(21, 27), true));
        return J.o("OCRText", l1 + "\n" + l2, "ParsedMRZ", mrz, "MeanConfidence", valid ? 0.99 : 0.5);
    }

    /** The picture's lines of text, each glyph read as the font's glyph nearest to it. */
    static String read(BufferedImage picture) {
        StringBuilder text = new StringBuilder();
        double[][] font = font();
        for (List<double[]> line : glyphs(picture)) {
            for (double[] glyph : line) {
                int best = 0;
                double[] d = new double[GLYPHS.length()];
                for (int i = 0; i < d.length; i++) {
                    for (int k = 0; k < glyph.length; k++) d[i] += (glyph[k] - font[i][k]) * (glyph[k] - font[i][k]);
                    if (d[i] < d[best]) best = i;
                }
                text.append(GLYPHS.charAt(best));
            }
            text.append('\n');
        }
        return text.toString();
    }

    /** The font's glyphs, read the same way from a line showing each of them once. */
    private static synchronized double[][] font() {
        if (font == null) {
            BufferedImage line = new BufferedImage(2400, 100, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = line.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, line.getWidth(), line.getHeight());
            g.setColor(Color.BLACK);
            g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 40));
            g.drawString(String.join(" ", GLYPHS.split("")), 10, 60);
            g.dispose();
            font = glyphs(line).get(0).toArray(new double[0][]);
        }
        return font;
    }

    /**
     * Per line of text (a band of rows with dark pixels), its glyphs from left to right (cut apart at columns
     * without ink), each as the share of dark pixels in a 8 x 12 grid laid over it, scaled to the line's
     * capital height.
     */
    static List<List<double[]>> glyphs(BufferedImage picture) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        boolean[][] ink = new boolean[h][w];
        boolean[] rows = new boolean[h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = picture.getRGB(x, y);
                ink[y][x] = ((rgb >> 16 & 255) * 299 + (rgb >> 8 & 255) * 587 + (rgb & 255) * 114) / 1000 < 128;
                rows[y] |= ink[y][x];
            }
        }
        List<List<double[]>> lines = new ArrayList<>();
        for (int y = 0; y < h; y++) {
            if (!rows[y]) continue;
            int top = y;
            while (y < h && rows[y]) y++;
            List<int[]> cuts = new ArrayList<>(); // x0, x1, top, bottom of each glyph
            for (int x = 0; x < w; x++) {
                int x0 = x;
                while (x < w && column(ink, x, top, y)) x++;
                if (x == x0) continue;
                int[] c = {x0, x, y, top};
                for (int r = top; r < y; r++) {
                    for (int i = x0; i < x; i++) {
                        if (ink[r][i]) {
                            c[2] = Math.min(c[2], r);
                            c[3] = Math.max(c[3], r + 1);
                        }
                    }
                }
                cuts.add(c);
            }
            int capTop = cuts.stream().mapToInt(c -> c[2]).min().orElse(top);
            int[] bottoms = cuts.stream().filter(c -> c[2] <= capTop + 2).mapToInt(c -> c[3]).sorted().toArray();
            double cap = Math.max(1, bottoms[bottoms.length / 2] - capTop);
            List<double[]> line = new ArrayList<>();
            for (int[] c : cuts) {
                double[] grid = new double[8 * 12];
                double left = (c[0] + c[1]) / 2.0 - 0.45 * cap;
                double up = capTop - 0.2 * cap;
                int[] area = new int[grid.length];
                for (int r = (int) up; r < up + 1.5 * cap; r++) {
                    for (int x = (int) left; x < left + 0.9 * cap; x++) {
                        int cell = (int) ((r - up) / (1.5 * cap) * 12) * 8 + (int) ((x - left) / (0.9 * cap) * 8);
                        if (cell < 0 || cell >= grid.length) continue;
                        area[cell]++;
                        if (r >= 0 && r < h && x >= c[0] && x < c[1] && ink[r][x]) grid[cell]++;
                    }
                }
                for (int i = 0; i < grid.length; i++) grid[i] /= Math.max(1, area[i]);
                line.add(grid);
            }
            lines.add(line);
        }
        return lines;
    }

    private static boolean column(boolean[][] ink, int x, int top, int bottom) {
        for (int r = top; r < bottom; r++) {
            if (ink[r][x]) return true;
        }
        return false;
    }

    /** YYMMDD as yyyy-MM-dd (the app's ScanPassportPresenter formats it); birth years run up to this year, expiry years are in this century. */
    static String date(String yymmdd, boolean expiry) {
        if (!yymmdd.matches("\\d{6}")) return null;
        int yy = Integer.parseInt(yymmdd.substring(0, 2));
        int now = java.time.Year.now().getValue() % 100;
        int year = expiry || yy <= now ? 2000 + yy : 1900 + yy;
        return year + "-" + yymmdd.substring(2, 4) + "-" + yymmdd.substring(4, 6);
    }

    static boolean check(String field, char digit) {
        int[] w = {7, 3, 1};
        int sum = 0;
        for (int i = 0; i < field.length(); i++) {
            char c = field.charAt(i);
            int v = c == '<' ? 0 : Character.isDigit(c) ? c - '0' : c - 'A' + 10;
            sum += v * w[i % 3];
        }
        return Character.isDigit(digit) && sum % 10 == digit - '0';
    }
}
