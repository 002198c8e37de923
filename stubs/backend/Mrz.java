/* Part of the backend stand-in (see Backend): the passport OCR answer (V2UserApi.checkOCR). It cannot read pixels,
   so it reads the machine readable zone (TD3, two lines of 44 characters) when the uploaded data carries it as
   text, checks its check digits, and otherwise answers 422 as for an unreadable picture. */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Mrz {
    private static final Pattern TD3 = Pattern.compile("(P[A-Z0-9<]{43})\\s*([A-Z0-9<]{44})");

    private Mrz() {
    }

    static Object read(Req q) {
        q.user();
        String data = q.need("ImageBase64", "Image", "Base64Image");
        String text;
        try {
            text = new String(Base64.getMimeDecoder().decode(data), StandardCharsets.ISO_8859_1);
        } catch (IllegalArgumentException e) {
            throw Fail.bad("The image is not base64");
        }
        Matcher m = TD3.matcher(text.replace("\r", ""));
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

    /** YYMMDD as dd-MM-yyyy; birth years run up to this year, expiry years are in this century. */
    static String date(String yymmdd, boolean expiry) {
        if (!yymmdd.matches("\\d{6}")) return null;
        int yy = Integer.parseInt(yymmdd.substring(0, 2));
        int now = java.time.Year.now().getValue() % 100;
        int year = expiry || yy <= now ? 2000 + yy : 1900 + yy;
        return yymmdd.substring(4, 6) + "-" + yymmdd.substring(2, 4) + "-" + year;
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
