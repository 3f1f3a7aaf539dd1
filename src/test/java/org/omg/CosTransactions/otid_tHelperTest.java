/*
 * Tests the otid_t helper. An otid_t must survive an Any and a CDR stream round trip, field by
 * field. An Any of another type must be refused with MARSHAL. The helper's TypeCode must describe
 * a struct with its id, three named members and their types.
 */
package org.omg.CosTransactions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.portable.OutputStream;
import org.junit.Test;

public class otid_tHelperTest {

	private final otid_t otid = new otid_t(0x1234, 2, new byte[] { 1, 2, 3, 4 });

	/**
	 * tid is compared by array content rather than by reference.
	 */
	private static void assertEqualOtid(otid_t expected, otid_t actual) {
		assertEquals(expected.formatID, actual.formatID);
		assertEquals(expected.bqual_length, actual.bqual_length);
		assertArrayEquals(expected.tid, actual.tid);
	}

	@Test
	public void anyRoundTrip() {
		Any any = Orbs.client.create_any();
		otid_tHelper.insert(any, otid);
		assertEqualOtid(otid, otid_tHelper.extract(any));
	}

	@Test(expected = MARSHAL.class)
	public void anyOfAnotherTypeIsRefused() {
		Any any = Orbs.client.create_any();
		// The any now holds a long, not an otid_t, so extract must throw MARSHAL.
		any.insert_long(7);
		otid_tHelper.extract(any);
	}

	@Test
	public void streamRoundTrip() {
		OutputStream out = Orbs.client.create_output_stream();
		otid_tHelper.write(out, otid);
		// The input stream reads back the bytes just written to the output stream.
		assertEqualOtid(otid, otid_tHelper.read(out.create_input_stream()));
	}

	@Test
	public void typeIsTheStruct() throws Exception {
		org.omg.CORBA.TypeCode tc = otid_tHelper.type();
		assertEquals(TCKind.tk_struct, tc.kind());
		assertEquals("IDL:omg.org/CosTransactions/otid_t:1.0", tc.id());
		assertEquals(3, tc.member_count());
		assertEquals("formatID", tc.member_name(0));
		assertEquals("bqual_length", tc.member_name(1));
		assertEquals("tid", tc.member_name(2));
		assertEquals(TCKind.tk_long, tc.member_type(1).kind());
		org.omg.CORBA.ORB orb = Orbs.client;
		// A bound of 0 in create_sequence_tc means unbounded, so tid must be an unbounded sequence
		// of octet.
		assertTrue(tc.member_type(2).equivalent(orb.create_sequence_tc(0, orb.get_primitive_tc(TCKind.tk_octet))));
	}
}
