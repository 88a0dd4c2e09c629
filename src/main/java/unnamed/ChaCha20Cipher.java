/*
 * Stream cipher over a 32-byte key. process XORs the input with 64-byte keystream blocks.
 * keystreamBlock builds each block from the nonce and a counter that starts at the constructor's
 * counter and rises by one per block. Subclasses supply permute, which builds the 16-word block
 * from key state, nonce and counter, and the nonce length that process enforces.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public abstract class ChaCha20Cipher {
    public int[] state;
    public final int counter;

    public ChaCha20Cipher(byte[] key, int counter) throws InvalidKeyException {
        if (key.length != 32) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        } else {
            this.state = ChaChaCore.toIntArray(key);
            this.counter = counter;
        }
    }

    public abstract int[] permute(int[] nonce, int counter);

    /**
     * The clone keeps block unchanged while shuffle works on working, so each word ends up as the
     * original plus the shuffled value. The 16 words are then written little-endian into a new
     * 64-byte buffer.
     */
    public final ByteBuffer keystreamBlock(byte[] nonce, int counter) {
        int[] nonceWords = ChaChaCore.toIntArray(nonce);
        int[] block = this.permute(nonceWords, counter);
        int[] working = (int[])((int[])block.clone());
        ChaChaCore.shuffle(working);

        // Add the shuffled copy back onto the input block
        for (int i = 0; i < 16; i++) {
            block[i] += working[i];
        }

        ByteBuffer buffer = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        buffer.asIntBuffer().put(block, 0, 16);
        return buffer;
    }

    public final byte[] process(byte[] nonce, ByteBuffer input) throws GeneralSecurityException {
        ByteBuffer output = ByteBuffer.allocate(input.remaining());
        if (nonce.length != this.getNonceLength()) {
            int nonceLength = this.getNonceLength();
            throw new GeneralSecurityException("The nonce length (in bytes) must be " + nonceLength);
        } else {
            int remaining = input.remaining();
            int blocks = remaining / 64;

            // One keystream block per 64 bytes; the last pass covers the remainder
            for(int i = 0; i < blocks + 1; ++i) {
                // For 150 input bytes, blocks is 2. Passes 0 and 1 use counter and counter+1 for
                // 64 bytes each, and pass 2 uses counter+2 for the last 22 bytes. An exact
                // multiple of 64 ends with a zero-length pass.
                ByteBuffer keystream = this.keystreamBlock(nonce, this.counter + i);
                if (i == blocks) {
                    int tail = remaining % 64;
                    ByteBufferXor.xor(output, input, keystream, tail);
                } else {
                    ByteBufferXor.xor(output, input, keystream, 64);
                }
            }

            return output.array();
        }
    }

    public abstract int getNonceLength();
}
