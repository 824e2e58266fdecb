-- Stand-in for the workflow engine: a small sample journal, as the engine would have written it,
-- for trying the utilities. It empties the database, loads the shipped schema, then adds rows.
-- Run it from the project root (see README.md).
DROP ALL OBJECTS;
RUNSCRIPT FROM 'src/main/resources/journal-schema.sql';

INSERT INTO BN_USER VALUES
	(1, 'user-1', 'amoreau', 'pw1', 'Anne', 'Moreau', 'jsmith'),
	(2, 'user-2', 'jpereira', 'pw2', 'Joao', 'Pereira', 'jsmith'),
	(3, 'user-3', 'tgreen', 'pw3', 'Tom', 'Green', 'amoreau'),
	(4, 'user-4', 'ktanaka', 'pw4', 'Ken', 'Tanaka', 'amoreau');

INSERT INTO BN_PROC_DEF VALUES
	(4, 'Order--1.0', 'Order handling', 'admin', 'Order', 'Order', 'Order', 'ENABLED', 'PROCESS', NULL, '1.0', 1454284800000, NULL, NULL, 0),
	(5, 'Contract--1.0', 'Contract renewal', 'admin', 'Contract', 'Contract', 'Contract', 'ENABLED', 'PROCESS', NULL, '1.0', 1454371200000, NULL, NULL, 1),
	(6, 'Order--0.9', 'Old order handling', 'admin', 'Order (old)', 'Order (old)', 'Order', 'DISABLED', 'PROCESS', 'admin', '0.9', 1451606400000, NULL, 1454284800000, 0);

INSERT INTO BN_PROC_INST VALUES
	(8, 1, 'Order--1.0', 'Order--1.0--1', 'Order--1.0--1', NULL, NULL, FALSE, 1455000000000, 0, 0, 1454900000000, NULL, 'amoreau', NULL, 'STARTED', 34),
	(9, 2, 'Order--1.0', 'Order--1.0--2', 'Order--1.0--2', NULL, NULL, FALSE, 1456000000000, 0, 1, 1455900000000, NULL, 'jpereira', NULL, 'STARTED', 35),
	(10, 1, 'Contract--1.0', 'Contract--1.0--1', 'Order--1.0--1', 'Order--1.0--1', 'Order--1.0--1--Approve', TRUE, 1457000000000, 0, 2, 1456900000000, 1457000000000, 'tgreen', 'tgreen', 'FINISHED', 36),
	(48, 3, 'Order--1.0', 'Order--1.0--3', 'Order--1.0--3', NULL, NULL, FALSE, 1458000000000, 0, 0, 1457900000000, NULL, 'ktanaka', NULL, 'STARTED', 37);

INSERT INTO BN_ACT_DEF VALUES
	(192, 'Order--1.0--Approve', 'Order--1.0', 4, 'Approve', 'Approve order', 'Manager approves the order'),
	(193, 'Order--1.0--Ship', 'Order--1.0', 4, 'Ship', 'Ship order', 'Warehouse ships the order'),
	(290, 'Contract--1.0--Sign', 'Contract--1.0', 5, 'Sign', 'Sign contract', 'Customer signs'),
	(291, 'Contract--1.0--File', 'Contract--1.0', 5, 'File', 'File contract', 'Office files the contract');

INSERT INTO BN_ACT_INST VALUES
	(101, 'Order--1.0--1--Approve', 'Order--1.0', 'Order--1.0--1', NULL, 'Order--1.0--1', 'FINISHED', 1454900000000, 1454900100000, 1454990000000, 1454990000000, 'amoreau', 'jsmith', NULL, TRUE, 'Order--1.0--Approve', 'Human', 1, 'Approve', 'Approve the order', 'Approve', NULL, NULL, NULL, 'jsmith', 'it1', 'Approve', 'loop1', 8),
	(102, 'Order--1.0--1--Ship', 'Order--1.0', 'Order--1.0--1', NULL, 'Order--1.0--1', 'READY', 1454990000000, NULL, NULL, 1455000000000, NULL, NULL, NULL, TRUE, 'Order--1.0--Ship', 'Human', 0, 'Ship', 'Ship the order', 'Ship', NULL, NULL, NULL, 'warehouse', 'it1', 'Ship', 'loop1', 8),
	(103, 'Order--1.0--2--Approve', 'Order--1.0', 'Order--1.0--2', NULL, 'Order--1.0--2', 'READY', 1455900000000, NULL, NULL, 1456000000000, NULL, NULL, NULL, TRUE, 'Order--1.0--Approve', 'Human', 1, 'Approve', 'Approve the order', 'Approve', NULL, NULL, NULL, 'jsmith', 'it1', 'Approve', 'loop1', 9),
	(104, 'Contract--1.0--1--Sign', 'Contract--1.0', 'Contract--1.0--1', NULL, 'Order--1.0--1', 'FINISHED', 1456900000000, 1456900100000, 1457000000000, 1457000000000, 'tgreen', 'tgreen', NULL, TRUE, 'Contract--1.0--Sign', 'Human', 2, 'Sign', 'Sign the contract', 'Sign', NULL, NULL, NULL, 'tgreen', 'it1', 'Sign', 'loop1', 10);

INSERT INTO BN_PVM_EXEC VALUES
	(501, 1, 'event-501', 'Approve', 'active', 'it1', 0, 'Approve', 1, 11, 101, 34, NULL, 8, 0),
	(502, 2, 'event-502', 'Ship', 'active', 'it1', 0, 'Ship', 1, 12, 102, 34, 501, 8, 1),
	(503, 1, 'event-503', 'Approve', 'active', 'it1', 0, 'Approve', 1, 11, 103, 35, NULL, 9, 0),
	(504, 3, 'event-504', 'Sign', 'ended', 'it1', 0, 'Sign', 1, 21, 104, 36, NULL, 10, 0);

INSERT INTO BN_PROC_INST_VARS VALUES
	(48, 301, 'customerCode'),
	(48, 302, 'customerName'),
	(48, 303, 'machineModel'),
	(8, 304, 'customerCode');

INSERT INTO BN_VAR VALUES
	(301, 0, 101, 'String', NULL, NULL, NULL, NULL, 0, 'serviceContractNo', NULL, NULL, NULL, 'Order--1.0', 'SC-L-1001', NULL, NULL),
	(302, 0, 101, 'String', NULL, NULL, NULL, NULL, 0, 'machineModel', NULL, NULL, NULL, 'Order--1.0', 'Lumina 500', NULL, NULL),
	(303, 0, 101, 'String', NULL, NULL, NULL, NULL, 0, 'customerName', NULL, NULL, NULL, 'Order--1.0', 'Lee Trading', 'Long-standing customer', NULL),
	(304, 0, 103, 'String', NULL, NULL, NULL, NULL, 0, 'customerCode', NULL, NULL, NULL, 'Order--1.0', 'C-2002', NULL, NULL),
	(305, 0, 104, 'Long', NULL, NULL, 7, NULL, 0, 'contractYears', NULL, NULL, NULL, 'Contract--1.0', NULL, NULL, NULL);

INSERT INTO BN_VAR_UPDATE VALUES
	(601, 1454950000000, 'amoreau', 301, 'serviceContractNo', 101, 0, 8),
	(602, 1454960000000, 'amoreau', 302, 'machineModel', 101, 0, 8),
	(603, 1455950000000, 'jpereira', 303, 'customerName', 103, 0, 9),
	(604, 1455960000000, 'jpereira', 304, 'customerCode', 103, 0, 9),
	(605, 1456950000000, 'tgreen', 305, 'contractYears', 104, 0, 10);
