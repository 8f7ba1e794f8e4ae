/*
 * Turns text into a QR code bitmap. encode checks its inputs and reads the error-correction and
 * margin hints, with defaults of level L and no margin. QrSymbolEncoder then builds the module
 * matrix. renderQrCode scales that matrix into a BitGrid at least as large as requested.
 */
package unnamed;

import java.util.Map;

public final class QRCodeEncoder  {
    public static BitGrid renderQrCode(QrSymbol inputValue, int desiredWidth, int desiredHeight, int quietZone) {
        ModuleMatrix byteMatrix = inputValue.getMatrix();
        if (byteMatrix == null) {
            throw new IllegalStateException();
        }

        int sourceWidth  = byteMatrix.getWidth();
        int sourceHeight = byteMatrix.getHeight();
        int width        = sourceWidth + quietZone * 2;
        int height       = sourceHeight + quietZone * 2;
        int outputWidth  = Math.max(desiredWidth, width);
        int outputHeight = Math.max(desiredHeight, height);

        // Integer pixels per module. For example, a 21-module code with quietZone 4 is 29 wide,
        // and a 200x200 request gives 200/29 = 6.
        int multiple = Math.min(outputWidth / width, outputHeight / height);

        // Centres the scaled code and leaves the remainder as border: (200 - 21*6)/2 = 37 pixels
        // on the left.
        int leftPadding = (outputWidth - sourceWidth * multiple) / 2;
        int topPadding = (outputHeight - sourceHeight * multiple) / 2;

        BitGrid output = new BitGrid(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < sourceHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < sourceWidth; inputX++, outputX += multiple) {
                // Only modules equal to 1 are painted; all other pixels stay unset.
                if (byteMatrix.get(inputX, inputY) == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }

        return output;
    }

    public BitGrid encode(String contents, CodeFormat format, int width, int height,
                               Map < EncodeHint,?> hints) throws CodeWriterException {

        CorrectionLevel errorCorrectionLevel = CorrectionLevel.L;
        int quietZone = 0;

        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != CodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }

        // Zero is accepted: renderQrCode then sizes the output to the code plus quiet zone at a
        // scale of 1.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x'
                    + height);
        }

        if (hints != null) {
            if (hints.containsKey(EncodeHint.ERROR_CORRECTION)) {
                // The hint's toString must name a CorrectionLevel constant, or valueOf throws
                // IllegalArgumentException.
                errorCorrectionLevel = CorrectionLevel.valueOf(hints.get(EncodeHint.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHint.MARGIN)) {
                // The margin counts modules, not pixels; a non-numeric value throws
                // NumberFormatException.
                quietZone = Integer.parseInt(hints.get(EncodeHint.MARGIN).toString());
            }
        }

        QrSymbol code = QrSymbolEncoder.encode(contents, errorCorrectionLevel, hints);

        return renderQrCode(code, width, height, quietZone);
    }



}
