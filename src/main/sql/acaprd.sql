-- Tables of the parts-tracking database that RData, ChipPos and HybMod query, with the columns
-- that their SQL reads or filters on.

CREATE TABLE items (
  ser_no numeric PRIMARY KEY,
  ctype varchar(40),
  mfr_ser_no varchar(80)
);

CREATE TABLE item_descr (
  ctype varchar(40),
  category varchar(40)
);

-- The item ser_no was assembled into the item assm_ser_no
CREATE TABLE assm_items (
  ser_no numeric,
  assm_ser_no numeric
);

CREATE TABLE tests (
  test_no numeric PRIMARY KEY,
  ser_no numeric,
  test_name varchar(40),
  test_date date,
  locn_name varchar(40)
);

CREATE TABLE test_rawdata (
  test_no numeric,
  filename varchar(200),
  raw_data bytea
);

CREATE TABLE tstdetivs (
  test_no numeric
);
