package com.alipay.mytf.sdk.common;

import com.alipay.mytf.sdk.common.wasmTools.abi.DynamicArrayInterface;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.AbstractArray;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.AbstractNumericType;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Bool;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Bytes;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Bytes32;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.BytesType;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.DynamicArray;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.DynamicBytes;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int16;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int256;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int32;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int64;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int8;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Type;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Ufixed;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint16;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint256;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint32;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint64;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint8;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Utf8String;
import com.alipay.mytf.sdk.common.wasmTools.utils.ByteUtils;
import com.alipay.mytf.sdk.common.wasmTools.utils.Numeric;
import com.alipay.mytf.sdk.common.wasmTools.utils.Utils;
import com.alipay.mytf.sdk.common.wasmTools.wasm.DecodeNext;
import com.alipay.mytf.sdk.common.wasmTools.wasm.Leb128Utils;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.bouncycastle.util.BigIntegers;

/**
 * wasm contract call argument.
 */
public class WASMArgument {

	/**
	 * Parameters are encoded in the order of the add calls.
	 */
	private List<Type> inputParameters = new ArrayList<>();

	/**
	 * constructor.
	 */
	public WASMArgument() {

	}

	public WASMArgument addInt(BigInteger value) {
		inputParameters.add(new Int256(value));
		return this;
	}

	public WASMArgument addUint(BigInteger value) {
		inputParameters.add(new Uint256(value));
		return this;
	}

	public WASMArgument addBool(boolean value) {
		inputParameters.add(new Bool(value));
		return this;
	}

	public WASMArgument addType(Type value) {
		inputParameters.add(value);
		return this;
	}

	public WASMArgument addString(String value) {
		inputParameters.add(new Utf8String(value));
		return this;
	}

	public WASMArgument addBytes(byte[] value) {
		inputParameters.add(new DynamicBytes(value));
		return this;
	}

	/**
	 * add bytes32.
	 * 
	 * @param value
	 *            input value
	 * @return WASMArgument
	 */
	public WASMArgument addBytes32(byte[] value) {
		if (null == value) {
			throw new IllegalArgumentException(" value length must not be null");
		}

		// Exactly 32 bytes are required, because Bytes32 is passed the array with no padding or
		// truncation here.
		if (value.length != Type.MAX_BYTE_LENGTH) {
			throw new IllegalArgumentException(" value length must be 32");
		}
		inputParameters.add(new Bytes32(value));
		return this;
	}

	/**
	 * add bytes M.
	 * 
	 * @param value
	 *            input value
	 * @return WASMArgument
	 */
	@Deprecated
	public WASMArgument addBytesn(byte[] value) {
		if (null == value) {
			throw new IllegalArgumentException(" value length must not be null");
		}

		if (value.length != Type.MAX_BYTE_LENGTH) {
			throw new IllegalArgumentException(" value length must be 32");
		}
		inputParameters.add(new Bytes32(value));
		return this;
	}

	/**
	 * add dynamic bytes_32 array.
	 * 
	 * @param bytes32Array
	 *            byte array
	 * @return WASMArgument
	 */
	@SuppressWarnings("rawtypes")
	public WASMArgument addBytes32Array(List<byte[]> bytes32Array) {
		if (CollectionUtils.isEmpty(bytes32Array)) {
			throw new IllegalArgumentException(" bytes32 array must not be null or empty");
		}

		// Only this array adder rejects a null or empty list; the int, uint and bool array adders
		// pass the list straight to Utils.typeMap.
		inputParameters.add(new DynamicArray(Utils.typeMap(bytes32Array, Bytes32.class)));
		return this;
	}

	/**
	 * add dynamic int array.
	 * 
	 * @param intValues
	 *            int array
	 * @return WASMArgument
	 */
	@SuppressWarnings("rawtypes")
	public WASMArgument addIntArray(List<BigInteger> intValues) {
		inputParameters.add(new DynamicArray(Utils.typeMap(intValues, Int256.class)));
		return this;
	}

	/**
	 * add dynamic uint_256 array.
	 * 
	 * @param uIntValues
	 *            uint array
	 * @return WASMArgument
	 */
	@SuppressWarnings("rawtypes")
	public WASMArgument addUintArray(List<BigInteger> uIntValues) {
		inputParameters.add(new DynamicArray(Utils.typeMap(uIntValues, Uint256.class)));
		return this;
	}

	/**
	 * add dynamic boolean array.
	 * 
	 * @param booleans
	 *            boolean array
	 * @return WASMArgument
	 */
	@SuppressWarnings("rawtypes")
	public WASMArgument addBooleanArray(List<Boolean> booleans) {
		inputParameters.add(new DynamicArray(Utils.typeMap(booleans, Bool.class)));
		return this;
	}

	/**
	 * get input parameters hex string.
	 * 
	 * @return String
	 */
	public String getEncodedData() {
		return encodeParameters(inputParameters);
	}

	/**
	 * get encoded data as bytes.
	 * 
	 * @return byte[]
	 */
	public byte[] getEncodedBytes() {
		return ByteUtils.hexStringToBytes(getEncodedData());
	}

	/**
	 * Encodes a list of input parameters.
	 *
	 * @param parameters
	 *            list of {@link Type}
	 * @return hex encoded representation
	 */
	public static String encodeParameters(List<Type> parameters) {
		StringBuilder parameterStringBuilder = new StringBuilder();
		// Encodings are concatenated with no overall count or separator, so a reader must know the
		// types and their order in advance. An empty list yields an empty string.
		for (Type parameter : parameters) {
			final String encodedValue = encode(parameter);
			parameterStringBuilder.append(encodedValue);
		}
		return parameterStringBuilder.toString();
	}

	/**
	 * Encodes a single parameter.
	 *
	 * @param parameter the parameter to encode
	 * @return hex encoded representation
	 */
	@SuppressWarnings("unchecked")
	public static String encode(Type parameter) {
		if (parameter instanceof AbstractNumericType) {
			return encodeNumeric((AbstractNumericType) parameter);
		} else if (parameter instanceof Bool) {
			return encodeBool((Bool) parameter);
		} else if (parameter instanceof Bytes) {
			return encodeBytes((Bytes) parameter);
		} else if (parameter instanceof DynamicBytes) {
			return encodeDynamicBytes((DynamicBytes) parameter);
		} else if (parameter instanceof Utf8String) {
			return encodeString((Utf8String) parameter);
		} else if (parameter instanceof DynamicArray) {
			return encodeDynamicArray((DynamicArray<?>) parameter);
		} else {
			// This is also reached for a null parameter, where parameter.getClass() throws
			// NullPointerException instead.
			throw new UnsupportedOperationException(
					"Type cannot be encoded: " + parameter.getClass());
		}
	}

	static String encodeNumeric(AbstractNumericType numericType) {
		byte[] rawValue = toByteArray(numericType, numericType.getByteLength());
		return Numeric.toHexStringNoPrefix(rawValue);
	}

	/**
	 * Writes the value little-endian into a fixed-width array. BigInteger.toByteArray is
	 * big-endian two's complement, so it is reversed before copying. The raw bytes must fit in
	 * length bytes, or System.arraycopy throws IndexOutOfBoundsException. Example: 256 at length 4
	 * gives raw 01 00, reversed 00 01, output 00 01 00 00.
	 */
	private static byte[] toByteArray(AbstractNumericType numericType, int length) {
		BigInteger value = numericType.getValue();

		// Uint values are only zero-padded, because this test runs before the sign test below.
		if (numericType instanceof Uint) {
			byte[] byteArray = new byte[length];
			byte[] rawValue = BigIntegers.asUnsignedByteArray(value);
			ArrayUtils.reverse(rawValue);
			System.arraycopy(rawValue, 0, byteArray, 0, rawValue.length);
			return byteArray;
		} else if (numericType instanceof Ufixed && value.bitLength() == Type.MAX_BIT_LENGTH) {
			byte[] byteArray = new byte[length];
			byte[] rawValue = value.toByteArray();
			ArrayUtils.reverse(rawValue);
			System.arraycopy(rawValue, 0, byteArray, 0, length);
			return byteArray;
		} else if (numericType.getValue().signum() >= 0) {
			byte[] byteArray = new byte[length];
			byte[] rawValue = value.toByteArray();
			ArrayUtils.reverse(rawValue);
			System.arraycopy(rawValue, 0, byteArray, 0, rawValue.length);
			return byteArray;
		} else {
			// Negative values land here. Every byte above the raw value
			// is set to 0xFF to carry the sign. Example: -2 at length 4 gives raw FE, output FE FF
			// FF FF.
			byte[] byteArray = new byte[length];
			byte[] rawValue = value.toByteArray();
			ArrayUtils.reverse(rawValue);
			System.arraycopy(rawValue, 0, byteArray, 0, rawValue.length);
			for (int i = rawValue.length; i < byteArray.length; i++) {
				byteArray[i] = (byte) 0xFF;
			}
			return byteArray;
		}
	}

	/**
	 * Encodes to one byte: 01 for true, 00 for false.
	 */
	static String encodeBool(Bool value) {
		byte[] rawValue = new byte[1];
		if (value.getValue()) {
			rawValue[0] = 1;
		}
		return Numeric.toHexStringNoPrefix(rawValue);
	}

	static String encodeBytes(BytesType bytesType) {
		int size = bytesType.getValue().length;
		// The byte count is written as LEB128, then the raw bytes follow. Three bytes 61 62 63
		// encode as 03 61 62 63, and a 200-byte value starts with C8 01. A Bytes32 added through
		// addBytes32 gets the prefix 20.
		String encodedLength = Leb128Utils.leb128HexString(size);
		String encodedValue = encodePureBytes(bytesType);
		StringBuilder result = new StringBuilder();
		result.append(encodedLength);
		result.append(encodedValue);
		return result.toString();
	}

	static String encodePureBytes(BytesType bytesType) {
		byte[] value = bytesType.getValue();

		return Numeric.toHexStringNoPrefix(value);
	}

	static String encodeDynamicBytes(DynamicBytes dynamicBytes) {
		int size = dynamicBytes.getValue().length;
		String encodedLength = Leb128Utils.leb128HexString(size);
		String encodedValue = encodePureBytes(dynamicBytes);
		StringBuilder result = new StringBuilder();
		result.append(encodedLength);
		result.append(encodedValue);
		return result.toString();
	}

	static String encodeString(Utf8String string) {
		// The prefix counts UTF-8 bytes, not chars, so "é" gets prefix 02.
		byte[] utfEncoded = string.getValue().getBytes(StandardCharsets.UTF_8);

		return encodeDynamicBytes(new DynamicBytes(utfEncoded));
	}

	static <T extends Type> String encodeArrayValues(AbstractArray<T> value) {
		StringBuilder result = new StringBuilder();

		for (Type type : value.getValue()) {
			String encodedValue = encode(type);
			result.append(encodedValue);
		}

		return result.toString();
	}

	static <T extends Type> String encodeDynamicArray(DynamicArray<T> value) {
		int size = value.getValue().size();
		// The element count is written as LEB128, then each element's own encoding follows with no
		// separators. Example: [true, false] gives 02 01 00.
		String encodedLength = Leb128Utils.leb128HexString(size);
		String encodedValues = encodeArrayValues(value);
		StringBuilder result = new StringBuilder();
		result.append(encodedLength);
		result.append(encodedValues);
		return result.toString();
	}

	/**
	 * build string.
	 * 
	 * @param arg
	 *            string value
	 * @return encoded hex string
	 */
	public static String buildString(String arg) {
		// Encodes one value on its own, with the same output as a single add call followed by
		// getEncodedData.
		WASMArgument contractParameters = new WASMArgument();
		contractParameters.addString(arg);
		return contractParameters.getEncodedData();
	}

	/**
	 * build uint.
	 * 
	 * @param arg
	 *            uint value
	 * @return encoded hex string
	 */
	public static String buildUint(BigInteger arg) {
		WASMArgument contractParameters = new WASMArgument();
		contractParameters.addUint(arg);
		return contractParameters.getEncodedData();
	}

	/**
	 * build boolean.
	 * 
	 * @param arg
	 *            boolean value
	 * @return encoded hex string
	 */
	public static String buildBoolean(boolean arg) {
		WASMArgument contractParameters = new WASMArgument();
		contractParameters.addBool(arg);
		return contractParameters.getEncodedData();
	}

	/**
	 * Decodes a value of the given type from the hex-encoded input at the given offset.
	 *
	 * @param input The hex-encoded binary data
	 * @param offset The hex char offset. 2 hex chars equals 1 byte
	 * @param type Type class to decode to
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Type> T decode(String input, int offset, Class<T> type) {
		// Numeric types get input already cut at offset, while the other branches apply the offset
		// themselves.
		if (AbstractNumericType.class.isAssignableFrom(type)) {
			return (T) decodeNumeric(input.substring(offset), (Class<AbstractNumericType>) type);
		} else if (Bool.class.isAssignableFrom(type)) {
			return (T) decodeBool(input, offset);
		} else if (Bytes.class.isAssignableFrom(type)) {
			return (T) decodeBytes(input, offset, (Class<Bytes>) type);
		} else if (DynamicBytes.class.isAssignableFrom(type)) {
			return (T) decodeDynamicBytes(input, offset);
		} else if (Utf8String.class.isAssignableFrom(type)) {
			return (T) decodeUtf8String(input, offset);
		} else if (AbstractArray.class.isAssignableFrom(type)) {
			throw new UnsupportedOperationException(
					"AbstractArray types must be wrapped in a Type");
		} else {
			throw new UnsupportedOperationException("Type cannot be encoded: " + type.getClass());
		}
	}

	/**
	 * decode numeric value.
	 * 
	 * @param input
	 *            input hex string value
	 * @param type
	 *            generic class type
	 * @param <T>
	 *            Class type
	 * @return numeric value of specify type
	 */
	@SuppressWarnings("unchecked")
	private static <T extends AbstractNumericType> T decodeNumeric(String input,
			Class<T> type) {
		// Reads exactly the type's byte count from the start of input, little-endian, and ignores
		// anything after it. Input shorter than that makes arraycopy throw.
		try {
			int typeLengthAsBytes = getClassSingleByteLength(type);
			byte[] inputByteArray = Numeric.hexStringToByteArray(input);
			byte[] currentDataArray = new byte[typeLengthAsBytes];
			System.arraycopy(inputByteArray, 0, currentDataArray, 0, typeLengthAsBytes);
			ArrayUtils.reverse(currentDataArray);
			// One extra leading byte turns the big-endian copy into a well-formed BigInteger
			// two's-complement value. Unsigned types keep 0x00 there, so Uint16 "feff" becomes 00
			// FF FE = 65534.
			byte[] resultByteArray = new byte[typeLengthAsBytes + 1];

			// signed types get a sign-extension byte in front
			if (Int8.class.isAssignableFrom(type) || Int16.class.isAssignableFrom(type)
					|| Int32.class.isAssignableFrom(type) || Int64.class.isAssignableFrom(type)) {
				// For signed types the top bit of the most significant byte chooses 0xFF or 0x00
				// as the prefix, so Int16 "feff" becomes FF FF FE = -2.
				byte signNum = currentDataArray[0];
				signNum &= 0x80;
				if (signNum == 0) {
					resultByteArray[0] = 0;
				} else {
					resultByteArray[0] = (byte) 0xFF;
				}

			}

			System.arraycopy(currentDataArray, 0, resultByteArray, 1, typeLengthAsBytes);
			BigInteger numericValue = new BigInteger(resultByteArray);

			// The type needs a public constructor taking BigInteger. Reflection failures are
			// rethrown as UnsupportedOperationException.
			return type.getConstructor(BigInteger.class).newInstance(numericValue);
		} catch (NoSuchMethodException | SecurityException | InstantiationException
				| IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {
			throw new UnsupportedOperationException(
					"Unable to create instance of " + type.getName(), e);
		}
	}

	/**
	 * decode uint8 value.
	 * 
	 * @param rawInput
	 *            input hex string value
	 * @return Uint8 object
	 */
	public static Uint8 decodeUint8(String rawInput, int offset) {
		// getDataOffset applies the offset, and decodeNumeric then reads from the start of what
		// remains.
		return decodeNumeric(getDataOffset(rawInput, offset, Uint8.class).getRemainData(),
				Uint8.class);
	}

	/**
	 * decode uint16 value.
	 * 
	 * @param rawInput
	 *            input hex string value
	 * @return Uint16 object
	 */
	public static Uint16 decodeUint16(String rawInput, int offset) {
		return decodeNumeric(getDataOffset(rawInput, offset, Uint16.class).getRemainData(),
				Uint16.class);
	}

	/**
	 * decode uint32 value.
	 * 
	 * @param rawInput
	 *            input hex string value
	 * @return Uint32 object
	 */
	public static Uint32 decodeUint32(String rawInput, int offset) {
		return decodeNumeric(getDataOffset(rawInput, offset, Uint32.class).getRemainData(),
				Uint32.class);
	}

	/**
	 * decode uint64 value.
	 * 
	 * @param rawInput
	 *            input hex string value
	 * @return Uint64 object
	 */
	public static Uint64 decodeUint64(String rawInput, int offset) {
		return decodeNumeric(getDataOffset(rawInput, offset, Uint64.class).getRemainData(),
				Uint64.class);
	}

	/**
	 * decode int8 value.
	 * 
	 * @param rawInput
	 *            input hex string value
	 * @return Int8 object
	 */
	public static Int8 decodeInt8(String rawInput, int offset) {
		return decodeNumeric(getDataOffset(rawInput, offset, Int8.class).getRemainData(),
				Int8.class);
	}

	/**
	 * decode int16 value.
	 * 
	 * @param rawInput
	 *            input hex string value
	 * @return Int16 object
	 */
	public static Int16 decodeInt16(String rawInput, int offset) {
		return decodeNumeric(getDataOffset(rawInput, offset, Int16.class).getRemainData(),
				Int16.class);
	}

	/**
	 * decode int32 value.
	 * 
	 * @param rawInput
	 *            input hex string value
	 * @return Int32 object
	 */
	public static Int32 decodeInt32(String rawInput, int offset) {
		return decodeNumeric(getDataOffset(rawInput, offset, Int32.class).getRemainData(),
				Int32.class);
	}

	/**
	 * decode int64 value.
	 * 
	 * @param rawInput
	 *            input hex string value
	 * @return Int64 object
	 */
	public static Int64 decodeInt64(String rawInput, int offset) {
		return decodeNumeric(getDataOffset(rawInput, offset, Int64.class).getRemainData(),
				Int64.class);
	}

	/**
	 * decode bool value.
	 * 
	 * @param rawInput
	 *            input hex string value
	 * @return Bool object
	 */
	public static Bool decodeBool(String rawInput, int offset) {
		String input = rawInput.substring(offset);
		byte[] inputBytes = ByteUtils.hexStringToBytes(input);
		byte[] boolBytes = new byte[1];

		boolBytes[0] = inputBytes[0];

		input = ByteUtils.toHexString(boolBytes);
		BigInteger numericValue = Numeric.toBigInt(input);

		// Only a byte equal to 1 decodes as true; any other value gives false.
		boolean value = numericValue.equals(BigInteger.ONE);
		return new Bool(value);
	}

	/**
	 * decode dynamic bytes data.
	 * 
	 * @param input
	 *            input hex string
	 * @param offset
	 *            hex char offset
	 * @return DynamicBytes
	 */
	public static DynamicBytes decodeDynamicBytes(String input, int offset) {
		byte[] bytes = Numeric.hexStringToByteArray(getDataArrayOffset(input, offset, Bytes.class).getRemainData());
		return new DynamicBytes(bytes);
	}

	/**
	 * decode utf8 string.
	 * 
	 * @param input
	 *            input hex string
	 * @param offset
	 *            hex char offset
	 * @return Utf8String
	 */
	public static Utf8String decodeUtf8String(String input, int offset) {
		DynamicBytes dynamicBytesResult = decodeDynamicBytes(input, offset);
		byte[] bytes = dynamicBytesResult.getValue();
		return new Utf8String(new String(bytes, StandardCharsets.UTF_8));
	}

	public static <T extends Type> Type decodeUintAndIntDynamicArray(String input, int offset,
			Class<T> type) {
		// The header's headerLength is used as the element count, and remainData as the packed
		// elements.
		return decodeDynamicArray(getDataArrayOffset(input, offset, type).remainData,
				getDataArrayOffset(input, offset, type).headerLength, type);
	}

	public static Type decodeBoolDynamicArray(String input, int offset) {
		return decodeDynamicArray(getDataArrayOffset(input, offset, Bool.class).remainData,
				getDataArrayOffset(input, offset, Bool.class).headerLength, Bool.class);
	}

	/**
	 * decode dynamic array data.
	 * 
	 * @param input
	 *            input hex string
	 * @param offset
	 *            hex char offset
	 * @param type
	 *            element class type
	 * @return T
	 */
	public static <T extends Type> T decodeDynamicArrayForDynamicItemLength(String input, int offset,
			Class<T> type) {
		DynamicArrayInterface<T> dynamicArrayInterface = new DynamicArrayInterface<T>() {
			public T apply(List<T> elements, String typeName) {
				// An empty array is built with DynamicArray.empty and the element's simple type
				// name, so the element type is kept.
				if (elements.isEmpty()) {
					return (T) DynamicArray.empty(typeName);
				} else {
					return (T) new DynamicArray<T>(elements);
				}
			}
		};
		byte[] dataSource = ByteUtils.hexStringToBytes(input.substring(offset));
		byte[] headerLengthBytes = Leb128Utils.getInputHeaderLengthBytes(dataSource);
		int headerLength = ByteUtils.bytesToInt(headerLengthBytes);
		List<T> elements = new ArrayList<T>();
		// The offset counts hex chars, so it advances two per header byte.
		offset += ByteUtils.toHexString(headerLengthBytes).length();
		for (int i = 0; i < headerLength; i++) {
			elements.add(decode(input, offset, type));
			// Each element's span comes from getDataOffset for the same type. That call must agree
			// with decode on widths, or later elements are read from the wrong position.
			offset += getDataOffset(input, offset, type).cutString.length();
		}
		return (T) dynamicArrayInterface.apply(elements, Utils.getSimpleTypeName(type));
	}

	/**
	 * get class type byte length.
	 * 
	 * @param type
	 *            class type
	 * @param <T>
	 *            Class type
	 * @return type byte length
	 */
	public static <T extends Type> int getClassSingleByteLength(Class<T> type) {
		return getClassSingleByteLength(type, "");
	}

	/**
	 * get class type byte length.
	 * 
	 * @param type
	 *            class type
	 * @param <T>
	 *            Class type
	 * @return type byte length
	 */
	public static <T extends Type> int getClassSingleByteLength(Class<T> type, String input) {
		// Widths are bytes per element. Length-prefixed types report 1, and any type matching none
		// of these classes throws.
		int typeLengthAsBytes = 0;

		if (DynamicBytes.class.isAssignableFrom(type) || Utf8String.class.isAssignableFrom(type)
				|| Bytes.class.isAssignableFrom(type)) {
			typeLengthAsBytes = 1;
		} else if (Bool.class.isAssignableFrom(type)) {
			typeLengthAsBytes = 1;
		} else if (Uint8.class.isAssignableFrom(type) || Int8.class.isAssignableFrom(type)) {
			typeLengthAsBytes = 1;
		} else if (Uint16.class.isAssignableFrom(type) || Int16.class.isAssignableFrom(type)) {
			typeLengthAsBytes = 2;
		} else if (Uint32.class.isAssignableFrom(type) || Int32.class.isAssignableFrom(type)) {
			typeLengthAsBytes = 4;
		} else if (Uint64.class.isAssignableFrom(type) || Int64.class.isAssignableFrom(type)) {
			typeLengthAsBytes = 8;
		} else if (Utf8String.class.isAssignableFrom(type)) {
			return 0;
		}

		if (typeLengthAsBytes == 0) {
			throw new UnsupportedOperationException("unsupport number type exception.");
		}
		return typeLengthAsBytes;
	}

	/**
	 * decode dynamic array.
	 * 
	 * @param input
	 *            input hex string
	 * @param arrayLength
	 *            array length
	 * @param type
	 *            class type
	 * @param <T>
	 *            class type
	 * @return DynamicArray class
	 */
	private static <T extends Type> T decodeDynamicArray(String input, int arrayLength,
			Class<T> type) {
		DynamicArrayInterface<T> dynamicArrayInterface = new DynamicArrayInterface<T>() {
			public T apply(List<T> elements, String typeName) {
				if (elements.isEmpty()) {
					return (T) DynamicArray.empty(typeName);
				} else {
					return (T) new DynamicArray<T>(elements);
				}
			}
		};
		return decodeArrayElements(input, type, arrayLength, dynamicArrayInterface);
	}

	private static <T extends Type> T decodeArrayElements(String input, Class<T> type, int length,
			DynamicArrayInterface<T> dynamicArrayInterface) {
		int singleLength = getClassSingleByteLength(type);

		if (AbstractArray.class.isAssignableFrom(type)) {
			throw new UnsupportedOperationException(
					"Arrays of arrays are not currently supported for external functions, see"
							+ "http://solidity.readthedocs.io/en/develop/types.html#members");
		} else {
			List<T> elements = new ArrayList<>(length);
			byte[] data = ByteUtils.hexStringToBytes(input);
			int currOffset = 0;
			for (int i = 0; i < length; i++) {
				byte[] current = new byte[singleLength];
				// Fixed-width elements are packed back to back, with element i starting at byte i
				// * singleLength; Uint32 elements start at bytes 0, 4 and 8. Input shorter than
				// length * singleLength makes arraycopy throw.
				System.arraycopy(data, i * singleLength, current, 0, singleLength);
				T value = decode(ByteUtils.toHexString(current), 0, type);
				elements.add(value);
				currOffset += singleLength;
			}

			String typeName = Utils.getSimpleTypeName(type);
			return dynamicArrayInterface.apply(elements, typeName);
		}
	}

	private static <T extends Bytes> T decodeBytes(String input, int offset, Class<T> type) {
		try {
			String simpleName = type.getSimpleName();
			String[] splitName = simpleName.split(Bytes.class.getSimpleName());
			// The width comes from the class name: "Bytes32" split on "Bytes" gives "32", so 32
			// bytes (64 hex chars) are read raw from offset with no length prefix. A non-numeric
			// suffix surfaces as UnsupportedOperationException, because NumberFormatException is
			// an IllegalArgumentException.
			int length = Integer.parseInt(splitName[1]);

			int hexStringLength = length << 1; // Each byte is represented by 2 hex digits
			byte[] bytes = Numeric
					.hexStringToByteArray(input.substring(offset, offset + hexStringLength));

			return type.getConstructor(byte[].class).newInstance(bytes);
		} catch (NoSuchMethodException | SecurityException | InstantiationException
				| IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {
			throw new UnsupportedOperationException(
					"Unable to create instance of " + type.getName(), e);
		}
	}

	/**
	 * get data offset(cut byte offset and byte length).
	 * 
	 * @param input
	 *            input hex string
	 * @param offset
	 *            hex char offset
	 * @param type
	 *            class type
	 * @param <T>
	 *            class type
	 * @return
	 *            DecodeNext class object
	 */
	public static <T extends Type> DecodeNext getDataOffset(String input, int offset,
			Class<T> type) {
		if (DynamicBytes.class.isAssignableFrom(type) || Utf8String.class.isAssignableFrom(type)) {
			// Length-prefixed types are measured by their LEB128 header rather than a fixed width.
			input = input.substring(offset);
			return Leb128Utils.decodeLeb(input, type);
		} else {
			input = input.substring(offset);
			DecodeNext decodeNext = new DecodeNext(0, input);
			int typeLengthAsBytes = getClassSingleByteLength(type, input);
			byte[] inputByteArray = Numeric.hexStringToByteArray(input);
			byte[] currentDataArray = new byte[typeLengthAsBytes];
			// For fixed-width types cutString holds exactly the value's hex (8 chars for Int32),
			// which callers add to their offset.
			System.arraycopy(inputByteArray, 0, currentDataArray, 0, typeLengthAsBytes);
			decodeNext.setCutString(ByteUtils.toHexString(currentDataArray));
			return decodeNext;
		}
	}

	public static <T extends Type> DecodeNext getDataArrayOffset(String input, int offset,
			Class<T> type) {
		// The offset is in hex chars, two per byte.
		input = input.substring(offset);
		return Leb128Utils.decodeLeb(input, type);
	}
}
