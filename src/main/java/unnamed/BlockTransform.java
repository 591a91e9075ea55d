package unnamed;

/**
 * One round over a CipherState; the block arrays are handed through.
 */
interface BlockTransform {
	void apply(byte[] plaintextBlocks, byte[] ciphertextBlocks);
}
