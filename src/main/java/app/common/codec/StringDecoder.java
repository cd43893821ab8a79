// Stand-in: the texts' codec is the product's own and is not rebuilt here (owner's rule). It decodes
// nothing and hands the text's bytes on as they are; assets/strings.json ships as plain JSON.
package app.common.codec;

import java.nio.charset.StandardCharsets;

public class StringDecoder {
    public static byte[] decode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
