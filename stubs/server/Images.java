// Part of the backend stand-in (see JiaojiServer): the images it serves — a plain tile for every
// seeded image path (the real pictures can't be had) and the image validate code.
package server;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class Images {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * A solid tile whose colour follows the path, so different pictures look different. Carousel
     * pictures are dark: the home title bar's white address lies over them.
     */
    static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, path.startsWith("img/carousel/") ? 0.45f : 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return png(img);
    }

    /** The code drawn as text. */
    static byte[] text(String code) throws IOException {
        BufferedImage img = new BufferedImage(90, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 90, 32);
        g.setColor(Color.DARK_GRAY);
        g.drawString(code, 12, 21);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
